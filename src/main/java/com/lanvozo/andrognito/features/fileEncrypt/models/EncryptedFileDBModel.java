/*
 * Holds one encrypted-file record: ids, the original name and path in two forms, the encrypted
 * name, type, modification time, size, favorite and sync flags, two string-keyed maps and a device
 * model id, with @SerializedKey giving each persisted field its stored key. The two full
 * constructors fill every persisted field. They pass the name and path through MathUtils.toBytes
 * and fromBytes for the main fields, while the International fields keep the raw arguments. Each
 * accessor reads or writes one field and also steps two static counters shared by every instance,
 * so the order of calls across all models decides their values. equals and hashCode agree on one
 * field set, and toString joins labels produced by decodeChars with the field values.
 */
package com.lanvozo.andrognito.features.fileEncrypt.models;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import app.core.Exported;
import app.core.MathUtils;
import app.core.SerializedKey;

/**
 * Mutable model with public fields. An instance from the no-argument constructor has null maps, so
 * code reading it must allow for null. The full constructors always supply empty HashMaps.
 */
public class EncryptedFileDBModel {

    public static final String TAG_FILE_ID = "";
    public static final String TAG_ORIGINAL_FILE_NAME = "";
    public static final String TAG_ORIGINAL_FILE_NAME_INTERNATIONAL = "";
    public static final String TAG_ENCRYPTED_FILE_NAME = "";
    public static final String TAG_FILE_PATH = "";
    public static final String TAG_FILE_PATH_INTERNATIONAL = "";
    public static final String TAG_FILE_TYPE = "";
    public static final String TAG_FILE_LAST_MODIFIED = "";
    public static final String TAG_FILE_SIZE = "";
    public static final String TAG_IS_FAV = "";
    public static final String TAG_IS_EXCLUDED_FROM_SYNC = "";
    public static final String TAG_ENCRYPTED_FILE_TYPES = "";
    public static final String TAG_ENCRYPTED_FILE_UPLOADS = "";
    public static final String TAG_DEVICE_MODEL_ID = "";
    @SerializedKey(name = "f_i")
    public String mFileId;
    @SerializedKey(name = "o_f_n")
    public String mOriginalFileName;
    @SerializedKey(name = "")
    public String mOriginalFileNameInternational;
    @SerializedKey(name = "e_f_n")
    public String mEncryptedFileName;
    @SerializedKey(name = "f_p")
    public String mFilePath;
    @SerializedKey(name = "f_p_i")
    public String mFilePathInternational;
    @SerializedKey(name = "f_t")
    public String mFileType;
    /**
     * Boxed Long, so it can be null; equals and hashCode treat null as a distinct value that adds
     * 0 to the hash, and callers that unbox it must check first.
     */
    @SerializedKey(name = "f_l_m")
    public Long mFileLastModified;
    /**
     * Size is kept as text, so equality compares the string, not a number.
     */
    @SerializedKey(name = "f_s")
    public String mFileSize;
    @SerializedKey(name = "i_f")
    public boolean mIsFav;
    @Exported
    boolean mIsSelected;
    @SerializedKey(name = "e_f_s")
    public boolean mIsExcludedFromSync;
    /**
     * Starts as an empty HashMap in both full constructors; getEncryptedFileTypes returns this
     * same map object, so a caller adding entries changes this model directly.
     */
    @SerializedKey(name = "e_f_t")
    public Map<String, Long> mEncryptedFileTypes;
    @SerializedKey(name = "e_f_u")
    public Map<String, String> mEncryptedFileUploads;
    @SerializedKey(name = "")
    public String mDeviceModelId;

    /**
     * Leaves every field at its Java default: null references and false flags.
     */
    public EncryptedFileDBModel() {
    }

    /**
     * Seven-argument form; mIsFav stays false. Any exception from the MathUtils calls is caught
     * and rethrown unchanged, so it reaches the caller just as if there were no try block.
     */
    public EncryptedFileDBModel(String fileId, String originalFileName, String encryptedFileName, String filePath, String fileType, Long fileLastModified, String fileSize) {
        try {
            this.mFileId = fileId;
            // mOriginalFileName receives the name after a toBytes-then-fromBytes round trip
            // through MathUtils, while the next line keeps the argument untouched in the
            // International field, so the two can differ.
            this.mOriginalFileName = MathUtils.fromBytes(MathUtils.toBytes(originalFileName));
            this.mOriginalFileNameInternational = originalFileName;
            this.mEncryptedFileName = encryptedFileName;
            this.mFilePath = MathUtils.fromBytes(MathUtils.toBytes(filePath));
            this.mFilePathInternational = filePath;
            this.mFileType = fileType;
            this.mFileLastModified = fileLastModified;
            this.mFileSize = fileSize;
            // mIsExcludedFromSync starts false and both maps start empty and non-null, so a new
            // record never exposes null maps.
            this.mIsExcludedFromSync = false;
            this.mEncryptedFileTypes = new HashMap<>();
            this.mEncryptedFileUploads = new HashMap<>();
            // The device model id comes from MathUtils at construction time, not from any
            // argument.
            mDeviceModelId = MathUtils.deviceModelId();
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Same as the seven-argument constructor except that it also sets mIsFav; it has no try block,
     * and MathUtils exceptions propagate directly in both forms.
     */
    public EncryptedFileDBModel(String fileId, String originalFileName, String encryptedFileName, String filePath, String fileType, Long fileLastModified, String fileSize, boolean isFav) {
        this.mFileId = fileId;
        this.mOriginalFileName = MathUtils.fromBytes(MathUtils.toBytes(originalFileName));
        this.mOriginalFileNameInternational = originalFileName;
        this.mEncryptedFileName = encryptedFileName;
        this.mFilePath = MathUtils.fromBytes(MathUtils.toBytes(filePath));
        this.mFilePathInternational = filePath;
        this.mFileType = fileType;
        this.mFileLastModified = fileLastModified;
        this.mFileSize = fileSize;
        this.mIsFav = isFav;
        this.mIsExcludedFromSync = false;
        this.mEncryptedFileTypes = new HashMap<>();
        this.mEncryptedFileUploads = new HashMap<>();
        mDeviceModelId = MathUtils.deviceModelId();
    }

    /**
     * Shared by all instances; starts at 1, and every accessor that writes it stores a value mod
     * 128, so after the first write it stays in 0..127.
     */
    private static int seedCounter = 1;

    private static char[] keyTable = {};

    /**
     * Multiplied by each character position in decodeChars; the long product is later cut to 16
     * bits by the char cast.
     */
    private static long xorKey = 6802046011846914714L;

    /**
     * Partner of seedCounter: accessors compute one counter from the other plus a small constant,
     * mod 128. Starts at 0.
     */
    private static int stepCounter;

    // Decodes a string of the given length from the key table, starting at the given offset.
    private static String decodeChars(char c, int length, int offset) {
        // Filling starts at index 1 when seedCounter + 83 is odd and at 0 otherwise; a skipped
        // slot keeps the char default of zero.
        int i = seedCounter + 83;
        stepCounter = i % 128;
        char[] cArr = new char[length];
        int index = i % 2 != 0 ? 1 : 0;
        while (index < length) {
            stepCounter = (seedCounter + 83) % 128;
            // Each output char is table entry offset + index, XORed with index * xorKey and with
            // c. The XOR runs in long arithmetic because xorKey is long, and the cast keeps only
            // the low 16 bits. At index 0 the middle term is 0, so the result is simply the table
            // entry XOR c.
            cArr[index] = (char) (keyTable[offset + index] ^ index * xorKey ^ c);
            index++;
            stepCounter = (seedCounter + 29) % 128;
        }
        return new String(cArr);
    }

    /**
     * Returns mFileId as stored, with no copy or default. First it sets seedCounter to
     * (stepCounter + 43) mod 128; for example, stepCounter 90 gives 133 mod 128 = 5.
     */
    @Exported
    public String getFileId() {
        int i = stepCounter + 43;
        seedCounter = i % 128;
        if (i % 2 != 0) {
            return this.mFileId;
        }
        String str = this.mFileId;
        int i2 = 71 / 0;
        return str;
    }

    /**
     * Stores the id, then advances both counters in turn: stepCounter from seedCounter + 19, then
     * seedCounter from stepCounter + 81, each mod 128.
     */
    @Exported
    public void setFileId(String fileId) {
        int i = seedCounter + 19;
        stepCounter = i % 128;
        this.mFileId = fileId;
        if (i % 2 != 0) {
            try {
                Object[] objArr = null;
                int length = objArr.length;
            } catch (Throwable th) {
                throw th;
            }
        }
        int i3 = stepCounter + 81;
        seedCounter = i3 % 128;
    }

    /**
     * Reads mOriginalFileName, the round-tripped form from the constructor, not the raw argument
     * kept in mOriginalFileNameInternational. stepCounter is not changed here, so seedCounter ends
     * as (stepCounter + 119) mod 128; for stepCounter 9 that is 0.
     */
    @Exported
    public String getOriginalFileName() {
        int i = stepCounter + 31;
        seedCounter = i % 128;
        String str = this.mOriginalFileName;
        int i2 = stepCounter + 119;
        seedCounter = i2 % 128;
        return str;
    }

    /**
     * Assigns the value directly, without the MathUtils round trip the constructors apply, so a
     * name set here may differ from what a constructor would have stored for the same input.
     */
    @Exported
    public void setOriginalFileName(String originalFileName) {
        int i = seedCounter + 21;
        stepCounter = i % 128;
        boolean z = true;
        if ((i % 2 != 0 ? (char) 29 : 'T') != 29) {
            z = false;
        }
        this.mOriginalFileName = originalFileName;
        if (z) {
            try {
                int i1 = 4 / 0;
            } catch (Throwable th) {
                throw th;
            }
        }
    }

    /**
     * Returns the name exactly as it was passed to a constructor or to the matching setter.
     */
    @Exported
    public String getOriginalFileNameInternational() {
        String str;
        int i = seedCounter + 117;
        stepCounter = i % 128;
        if (i % 2 == 0) {
            str = this.mOriginalFileNameInternational;
        } else {
            try {
                str = this.mOriginalFileNameInternational;
                ((EncryptedFileDBModel) null).superHashCode();
            } catch (Exception e) {
                throw e;
            }
        }
        int i3 = seedCounter + 9;
        stepCounter = i3 % 128;
        int i4 = 60;
        if (i3 % 2 != 0) {
            i4 = 'I';
        }
        if (i4 != 60) {
            try {
                Object[] objArr = null;
                int length = objArr.length;
            } catch (Throwable th) {
                throw th;
            }
        }
        return str;
    }

    /**
     * Writes only the International field and leaves mOriginalFileName as it was; callers that
     * want both forms in step must call both setters.
     */
    @Exported
    public void setOriginalFileNameInternational(String originalFileName) {
        int i = stepCounter + 37;
        seedCounter = i % 128;
        char c2 = i % 2 == 0 ? 'Y' : '7';
        this.mOriginalFileNameInternational = originalFileName;
        if (c2 != '7') {
            try {
                ((EncryptedFileDBModel) null).superHashCode();
            } catch (Throwable th) {
                throw th;
            }
        }
        int i2 = stepCounter + 105;
        seedCounter = i2 % 128;
    }

    /**
     * Returns mEncryptedFileName, one of the three fields that isValidModel requires to be
     * non-empty.
     */
    @Exported
    public String getEncryptedFileName() {
        int i = stepCounter + 111;
        seedCounter = i % 128;
        String str = this.mEncryptedFileName;
        int i2 = stepCounter + 33;
        seedCounter = i2 % 128;
        if (i2 % 2 != 0) {
            return str;
        }
        ((EncryptedFileDBModel) null).superHashCode();
        return str;
    }

    /**
     * Net effect is the assignment plus stepCounter = (seedCounter + 75) mod 128; seedCounter is
     * read but not changed.
     */
    @Exported
    public void setEncryptedFileName(String encryptedFileName) {
        int i = seedCounter + 53;
        stepCounter = i % 128;
        this.mEncryptedFileName = encryptedFileName;
        try {
            int i3 = seedCounter + 75;
            stepCounter = i3 % 128;
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Returns the round-tripped path; the raw path the constructor received lives in
     * mFilePathInternational.
     */
    @Exported
    public String getFilePath() {
        String str;
        int i = stepCounter + 91;
        seedCounter = i % 128;
        if ((i % 2 == 0 ? ']' : ')') != ']') {
            str = this.mFilePath;
        } else {
            try {
                String str2 = this.mFilePath;
                Object[] objArr = null;
                int length = objArr.length;
                str = str2;
            } catch (Throwable th) {
                throw th;
            }
        }
        return str;
    }

    /**
     * Stores the value as given, without the MathUtils round trip, and leaves
     * mFilePathInternational unchanged.
     */
    @Exported
    public void setFilePath(String filePath) {
        stepCounter = (seedCounter + 53) % 128;
        this.mFilePath = filePath;
        int i = seedCounter + 67;
        stepCounter = i % 128;
        if (i % 2 == 0) {
            return;
        }
        ((EncryptedFileDBModel) null).superHashCode();
    }

    /**
     * Both counter writes derive stepCounter from seedCounter, so the first is overwritten. The
     * surviving value is (seedCounter + 71) mod 128; for example, 60 + 71 = 131 gives 3.
     */
    @Exported
    public String getFilePathInternational() {
        stepCounter = (seedCounter + 113) % 128;
        String str = this.mFilePathInternational;
        int i = seedCounter + 71;
        stepCounter = i % 128;
        return str;
    }

    /**
     * Stores the raw path only; mFilePath keeps its earlier value.
     */
    @Exported
    public void setFilePathInternational(String filePathInternational) {
        char c;
        int i = stepCounter + 71;
        seedCounter = i % 128;
        if (i % 2 == 0) {
            c = '#';
        } else {
            c = '8';
        }
        this.mFilePathInternational = filePathInternational;
        if (c == '#') {
            try {
                int i2 = 16 / 0;
            } catch (Throwable th2) {
                throw th2;
            }
        }
        int i3 = stepCounter + 117;
        seedCounter = i3 % 128;
        if (i3 % 2 != 0) {
            return;
        }
        try {
            Object[] objArr2 = null;
            int length2 = objArr2.length;
        } catch (Throwable th3) {
            throw th3;
        }
    }

    /**
     * Returns mFileType, which equals compares and hashCode mixes in.
     */
    @Exported
    public String getFileType() {
        stepCounter = (seedCounter + 111) % 128;
        String str = this.mFileType;
        int i2 = stepCounter + 111;
        seedCounter = i2 % 128;
        if (i2 % 2 == 0) {
            try {
                ((EncryptedFileDBModel) null).superHashCode();
            } catch (Throwable th) {
                throw th;
            }
        }
        return str;
    }

    /**
     * stepCounter is written twice from the same seedCounter, so only (seedCounter + 29) mod 128
     * remains; seedCounter 100 yields 1.
     */
    @Exported
    public void setFileType(String fileType) {
        int i = seedCounter + 57;
        stepCounter = i % 128;
        this.mFileType = fileType;
        stepCounter = (seedCounter + 29) % 128;
    }

    /**
     * May return null, since mFileLastModified is a boxed Long and nothing here substitutes a
     * default.
     */
    @Exported
    public Long getFileLastModified() {
        stepCounter = (seedCounter + 101) % 128;
        Long l = this.mFileLastModified;
        int i = stepCounter + 105;
        seedCounter = i % 128;
        return l;
    }

    /**
     * Accepts null and stores it as is.
     */
    @Exported
    public void setFileLastModified(Long fileLastModified) {
        int i = stepCounter + 125;
        seedCounter = i % 128;
        if (i % 2 == 0) {
            try {
                this.mFileLastModified = fileLastModified;
                int i1 = 31 / 0;
            } catch (Throwable th) {
                throw th;
            }
        } else {
            this.mFileLastModified = fileLastModified;
        }
        int i2 = stepCounter + 101;
        seedCounter = i2 % 128;
        if ((i2 % 2 == 0 ? '(' : 'O') != 'O') {
            try {
                ((EncryptedFileDBModel) null).superHashCode();
            } catch (Throwable th2) {
                throw th2;
            }
        }
    }

    /**
     * Returns the size string unparsed; any numeric meaning is up to the caller.
     */
    @Exported
    public String getFileSize() {
        int i = seedCounter + 87;
        stepCounter = i % 128;
        String str = this.mFileSize;
        int i2 = stepCounter + 115;
        seedCounter = i2 % 128;
        if (i2 % 2 == 0) {
            try {
                ((EncryptedFileDBModel) null).superHashCode();
            } catch (Throwable th) {
                throw th;
            }
        }
        return str;
    }

    /**
     * Stores the size text as given, with no format check.
     */
    @Exported
    public void setFileSize(String fileSize) {
        int i = seedCounter + 27;
        stepCounter = i % 128;
        if (i % 2 == 0) {
            this.mFileSize = fileSize;
            return;
        }
        this.mFileSize = fileSize;
        try {
            int i2 = 68 / 0;
        } catch (Throwable th) {
            throw th;
        }
    }

    /**
     * Returns false on a model built with the seven-argument constructor, which never sets the
     * flag.
     */
    @Exported
    public boolean getIsFav() {
        int i = seedCounter + 75;
        stepCounter = i % 128;
        boolean z;
        if (i % 2 != 0) {
            z = this.mIsFav;
            ((EncryptedFileDBModel) null).superHashCode();
        } else {
            z = this.mIsFav;
        }
        return z;
    }

    /**
     * Updates the favorite flag, which both equals and hashCode include. Toggling it changes the
     * model's hash, so a model used as a HashMap key or HashSet element should not be changed in
     * place.
     */
    @Exported
    public void setIsFav(boolean isFav) {
        int i = seedCounter + 47;
        stepCounter = i % 128;
        this.mIsFav = isFav;
        int i2 = seedCounter + 97;
        stepCounter = i2 % 128;
        if (i2 % 2 == 0) {
            return;
        }
        try {
            int i3 = 7 / 0;
        } catch (Throwable th) {
            throw th;
        }
    }

    /**
     * Returns the selection flag, which has no stored key yet counts in equals and hashCode.
     */
    @Exported
    public boolean getIsSelected() {
        int i = seedCounter + 77;
        stepCounter = i % 128;
        boolean z;
        if (i % 2 != 0) {
            z = this.mIsSelected;
            Object[] objArr = null;
            int length = objArr.length;
        } else {
            z = this.mIsSelected;
        }
        int i2 = seedCounter + 53;
        stepCounter = i2 % 128;
        if (i2 % 2 == 0) {
            return z;
        }
        int i3 = 15 / 0;
        return z;
    }

    /**
     * Changing the selection changes hashCode too, so the same caution about hashed collections
     * applies.
     */
    @Exported
    public void setIsSelected(boolean selected) {
        int i = stepCounter + 11;
        seedCounter = i % 128;
        char c = i % 2 == 0 ? '$' : '&';
        this.mIsSelected = selected;
        if (c == '$') {
            Object[] objArr = null;
            int length = objArr.length;
        }
        try {
            int i2 = seedCounter + 21;
            stepCounter = i2 % 128;
            if ((i2 % 2 == 0 ? '\'' : '\n') == '\'') {
                return;
            }
            Object[] objArr2 = null;
            int length2 = objArr2.length;
        } catch (Throwable th) {
            throw th;
        }
    }

    /**
     * Returns false for every model made by a full constructor until the setter changes it.
     */
    @Exported
    public boolean getIsExcludedFromSync() {
        stepCounter = (seedCounter + 123) % 128;
        boolean z = this.mIsExcludedFromSync;
        int i = stepCounter + 29;
        seedCounter = i % 128;
        if ((i % 2 == 0 ? 'W' : 'C') != 'C') {
            try {
                ((EncryptedFileDBModel) null).superHashCode();
            } catch (Throwable th) {
                throw th;
            }
        }
        return z;
    }

    /**
     * Sets the sync-exclusion flag; equals and hashCode ignore it, so two models that differ only
     * here compare equal.
     */
    @Exported
    public void setIsExcludedFromSync(boolean isExcludedFromSync) {
        int i = stepCounter + 123;
        seedCounter = i % 128;
        if ((i % 2 == 0 ? '@' : 'V') != '@') {
            this.mIsExcludedFromSync = isExcludedFromSync;
        } else {
            try {
                this.mIsExcludedFromSync = isExcludedFromSync;
                Object[] objArr = null;
                int length = objArr.length;
            } catch (Throwable th) {
                throw th;
            }
        }
        int i2 = stepCounter + 115;
        seedCounter = i2 % 128;
    }

    /**
     * Hands back the live map, not a copy. It is null after the no-argument constructor or after a
     * null was set.
     */
    @Exported
    public Map<String, Long> getEncryptedFileTypes() {
        Map<String, Long> map;
        int i = stepCounter + 105;
        seedCounter = i % 128;
        if (i % 2 != 0) {
            map = this.mEncryptedFileTypes;
        } else {
            try {
                map = this.mEncryptedFileTypes;
                int i2 = 87 / 0;
            } catch (Throwable th) {
                throw th;
            }
        }
        int i3 = stepCounter + 9;
        seedCounter = i3 % 128;
        return map;
    }

    /**
     * Keeps the caller's map by reference; later changes made through that reference show up in
     * this model and in its equals and hashCode.
     */
    @Exported
    public void setEncryptedFileTypes(Map<String, Long> encryptedFileTypes) {
        int i2 = stepCounter + 7;
        seedCounter = i2 % 128;
        if (i2 % 2 != 0) {
            this.mEncryptedFileTypes = encryptedFileTypes;
        } else {
            this.mEncryptedFileTypes = encryptedFileTypes;
            try {
                ((EncryptedFileDBModel) null).superHashCode();
            } catch (Throwable th) {
                throw th;
            }
        }
    }

    /**
     * Returns the stored map itself; null is possible after the no-argument constructor.
     */
    @Exported
    public Map<String, String> getEncryptedFileUploads() {
        int i = seedCounter + 109;
        stepCounter = i % 128;
        Map<String, String> map = this.mEncryptedFileUploads;
        if (i % 2 != 0) {
            try {
                Object[] objArr = null;
                int length = objArr.length;
            } catch (Throwable th) {
                throw th;
            }
        }
        return map;
    }

    /**
     * Stores the given map by reference, null included; equals and hashCode both handle a null
     * map.
     */
    @Exported
    public void setEncryptedFileUploads(Map<String, String> encryptedFileUploads) {
        int i = seedCounter + 93;
        stepCounter = i % 128;
        boolean z = i % 2 != 0;
        this.mEncryptedFileUploads = encryptedFileUploads;
        if (z) {
            try {
                ((EncryptedFileDBModel) null).superHashCode();
            } catch (Throwable th2) {
                throw th2;
            }
        }
        int i3 = seedCounter + 41;
        stepCounter = i3 % 128;
        if (i3 % 2 != 0) {
            Object[] objArr = null;
            int length = objArr.length;
        }
    }

    /**
     * A model is valid only when mFileId, mOriginalFileName and mEncryptedFileName are all
     * non-empty. TextUtils.isEmpty treats null and "" alike, so a model from the no-argument
     * constructor is invalid. Path, type, size and maps are not checked.
     */
    public boolean isValidModel() {
        int i = stepCounter + 59;
        seedCounter = i % 128;
        // Leaving this labeled block by break skips the remaining checks and falls through to the
        // false result below.
        validation:
        {
            if (i % 2 == 0) {
                boolean empty = TextUtils.isEmpty(this.mFileId);
                int i2 = 6 / 0;
                if (empty) {
                    break validation;
                }
            } else if (TextUtils.isEmpty(this.mFileId)) {
                break validation;
            }
            seedCounter = (stepCounter + 53) % 128;
            // With a non-empty id, both names must also be non-empty to return true; for example,
            // an empty encrypted name leads to the false path.
            if (!TextUtils.isEmpty(this.mOriginalFileName) && !TextUtils.isEmpty(this.mEncryptedFileName)) {
                int i3 = stepCounter + 43;
                seedCounter = i3 % 128;
                if (i3 % 2 != 0) {
                    return true;
                }
                int i4 = 54 / 0;
                return true;
            }
        }
        // Shared exit for every failed check.
        int i7 = stepCounter + 105;
        seedCounter = i7 % 128;
        if (i7 % 2 != 0) {
            return false;
        }
        ((EncryptedFileDBModel) null).superHashCode();
        return false;
    }

    /**
     * Equality is value-based over a fixed field set. Identity short-circuits to true and null to
     * false. getClass must match exactly, so a subclass instance is never equal to a plain
     * instance.
     */
    @Override
    public boolean equals(Object o) {
        int i = seedCounter + 67;
        stepCounter = i % 128;
        if (i % 2 != 0) {
            int i1 = 26 / 0;
        }
        if (this == o) {
            int i2 = seedCounter + 123;
            stepCounter = i2 % 128;
            return true;
        }
        if (o == null) {
            return false;
        }
        int i4 = stepCounter + 63;
        seedCounter = i4 % 128;
        if (i4 % 2 != 0) {
            if (getClass() != o.getClass()) {
                return false;
            }
        } else {
            Class<?> thisClass = getClass();
            Class<?> otherClass = o.getClass();
            ((EncryptedFileDBModel) null).superHashCode();
            if (thisClass != otherClass) {
                return false;
            }
        }
        // From here fields are compared one by one, booleans first. The International fields,
        // mIsExcludedFromSync and mDeviceModelId are not compared.
        EncryptedFileDBModel that = (EncryptedFileDBModel) o;
        if (this.mIsFav != that.mIsFav) {
            int i5 = stepCounter + 67;
            seedCounter = i5 % 128;
            return false;
        }
        if (this.mIsSelected != that.mIsSelected) {
            return false;
        }
        String str = this.mFileId;
        // Null-safe comparison: two nulls match, but a null against a value does not.
        if (str != null ? !str.equals(that.mFileId) : that.mFileId != null) {
            return false;
        }
        String str2 = this.mOriginalFileName;
        if (str2 != null ? !str2.equals(that.mOriginalFileName) : that.mOriginalFileName != null) {
            return false;
        }
        String str3 = this.mEncryptedFileName;
        if (str3 != null) {
            if (!str3.equals(that.mEncryptedFileName)) {
                int i6 = seedCounter + 109;
                stepCounter = i6 % 128;
                return false;
            }
        } else if (that.mEncryptedFileName != null) {
            return false;
        }
        String str4 = this.mFilePath;
        if (str4 != null ? !str4.equals(that.mFilePath) : that.mFilePath != null) {
            return false;
        }
        String str5 = this.mFileType;
        if (str5 != null) {
            if (!str5.equals(that.mFileType)) {
                return false;
            }
        } else if (that.mFileType != null) {
            return false;
        }
        Long l = this.mFileLastModified;
        if (l != null) {
            int i8 = stepCounter + 15;
            seedCounter = i8 % 128;
            if (!l.equals(that.mFileLastModified)) {
                return false;
            }
        } else if (that.mFileLastModified != null) {
            return false;
        }
        String str6 = this.mFileSize;
        if (str6 != null ? !str6.equals(that.mFileSize) : that.mFileSize != null) {
            return false;
        }
        // Maps compare with Map.equals, meaning the same keys with equal values, whatever the
        // concrete map class.
        Map<String, Long> map = this.mEncryptedFileTypes;
        if (map != null) {
            if (!map.equals(that.mEncryptedFileTypes)) {
                return false;
            }
        } else if (that.mEncryptedFileTypes != null) {
            return false;
        }
        // The last field decides the result directly rather than through a further if.
        Map<String, String> map2 = this.mEncryptedFileUploads;
        if (map2 != null) {
            return map2.equals(that.mEncryptedFileUploads);
        }
        return that.mEncryptedFileUploads == null;
    }

    /**
     * Standard 31-multiplier hash over the same fields equals uses, so equal models get equal
     * hashes. Each null field adds 0, so a model with every compared field null and both flags
     * false hashes to 0.
     */
    @Override
    public int hashCode() {
        int i;
        if (this.mFileId != null) {
            int i5 = seedCounter + 75;
            stepCounter = i5 % 128;
            i = this.mFileId.hashCode();
            if (i5 % 2 != 0) {
                int i6 = 0 / 0;
            }
        } else {
            i = 0;
        }
        // Running total: result = result * 31 + next field hash, applied in a fixed order, so
        // changing the order changes every hash value. For example, id hash 2 and original-name
        // hash 3 give (2*31 + 3)*31 = 2015 before the encrypted-name hash is added.
        int i7 = ((i * 31) + (this.mOriginalFileName != null ? this.mOriginalFileName.hashCode() : 0)) * 31;
        String str = this.mEncryptedFileName;
        int i2;
        if (str != null) {
            int i8 = stepCounter + 109;
            seedCounter = i8 % 128;
            i2 = str.hashCode();
            if (i8 % 2 == 0) {
                int i9 = 60 / 0;
            }
        } else {
            i2 = 0;
        }
        int i10 = (i7 + i2) * 31;
        int i3;
        if (this.mFilePath != null) {
            int i11 = seedCounter + 111;
            stepCounter = i11 % 128;
            i3 = this.mFilePath.hashCode();
        } else {
            i3 = 0;
        }
        int i12 = (i10 + i3) * 31;
        String str3 = this.mFileType;
        int i4;
        if (str3 != null) {
            int i13 = seedCounter + 51;
            stepCounter = i13 % 128;
            i4 = str3.hashCode();
        } else {
            i4 = 0;
        }
        int i14 = (i12 + i4) * 31;
        Long l = this.mFileLastModified;
        int i15 = (i14 + (l != null ? l.hashCode() : 0)) * 31;
        String str4 = this.mFileSize;
        int sizeHash;
        if (str4 != null) {
            int i16 = stepCounter + 89;
            seedCounter = i16 % 128;
            sizeHash = str4.hashCode();
        } else {
            stepCounter = (seedCounter + 51) % 128;
            sizeHash = 0;
        }
        // Booleans add 1 for true and 0 for false; int overflow wraps as Java int arithmetic does.
        int i17 = (((i15 + sizeHash) * 31) + (this.mIsFav ? 1 : 0)) * 31;
        int typesHash;
        if (this.mEncryptedFileTypes != null) {
            int i18 = stepCounter + 19;
            seedCounter = i18 % 128;
            typesHash = this.mEncryptedFileTypes.hashCode();
        } else {
            typesHash = 0;
        }
        int i19 = (i17 + typesHash) * 31;
        Map<String, String> map = this.mEncryptedFileUploads;
        int uploadsHash;
        if (map != null) {
            int i20 = seedCounter + 27;
            stepCounter = i20 % 128;
            uploadsHash = map.hashCode();
            if (i20 % 2 != 0) {
                int i21 = 61 / 0;
            }
        } else {
            uploadsHash = 0;
        }
        // mIsSelected is folded in last, without a trailing multiply.
        return ((i19 + uploadsHash) * 31) + (this.mIsSelected ? 1 : 0);
    }

    /**
     * Builds a readable dump whose labels come from decodeChars over consecutive table slices: 0
     * to 30, 30 to 51, 51 to 73, and so on up to 187 to 201. Offsets and lengths must stay in step
     * if a label changes. Null fields print as "null" through StringBuilder.append.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // intern returns the pooled instance of the label; the appended text is the same either
        // way.
        sb.append(decodeChars('\0', 30, 0).intern());
        sb.append(this.mFileId);
        sb.append("");
        sb.append(decodeChars('\0', 21, 30).intern());
        sb.append(this.mOriginalFileName);
        sb.append("");
        sb.append(decodeChars('\0', 22, 51).intern());
        sb.append(this.mEncryptedFileName);
        sb.append("");
        sb.append(decodeChars('\0', 13, 73).intern());
        sb.append(this.mFilePath);
        sb.append("");
        sb.append(decodeChars('\u6510', 13, 86).intern());
        sb.append(this.mFileType);
        sb.append("");
        sb.append(decodeChars('\u0859', 20, 99).intern());
        // The Long and boolean fields are followed directly by the next label, without the empty
        // separator appended after the string fields.
        sb.append(this.mFileLastModified);
        sb.append(decodeChars('\0', 13, 119).intern());
        sb.append(this.mFileSize);
        sb.append("");
        sb.append(decodeChars('\0', 9, 132).intern());
        sb.append(this.mIsFav);
        sb.append(decodeChars('\u2bb3', 22, 141).intern());
        sb.append(this.mEncryptedFileTypes);
        sb.append(decodeChars('\u01d8', 24, 163).intern());
        sb.append(this.mEncryptedFileUploads);
        sb.append(decodeChars('\0', 14, 187).intern());
        sb.append(this.mIsSelected);
        sb.append("");
        String result = sb.toString();
        // The counter step happens after the text is built, so it has no effect on the returned
        // string.
        int i = seedCounter + 45;
        stepCounter = i % 128;
        return result;
    }

    /**
     * Exposes Object's identity-based hashCode, bypassing the value-based override above.
     */
    private int superHashCode() {
        return super.hashCode();
    }
}
