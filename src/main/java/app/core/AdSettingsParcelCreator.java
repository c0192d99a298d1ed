/*
 * Rebuilds a zzaq object from a Parcel written in the SafeParcel format. It reads the object
 * header to learn where the object ends, then walks tagged fields until the read position reaches
 * that end. Field ids 2 to 10 fill nine locals: six booleans, a String, a float and an int. These
 * go to the zzaq constructor in field-id order. newArray supplies typed arrays for the Parcelable
 * framework.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.ads.internal.zzaq;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class AdSettingsParcelCreator implements Parcelable.Creator {
    public AdSettingsParcelCreator() {
    }

    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // These are the defaults used when a field id is absent from the parcel: false, null, 0.0
        // and 0.
        boolean firstFlag = false;
        boolean secondFlag = false;
        String text = null;
        boolean thirdFlag = false;
        float floatValue = 0.0F;
        int intValue = 0;
        boolean fourthFlag = false;
        boolean fifthFlag = false;
        boolean sixthFlag = false;

        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            // If an id repeats, the later value overwrites the earlier one, because each case
            // simply reassigns its local.
            switch (SafeParcelReader.getFieldId(header)) {
                case 2:
                    firstFlag = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 3:
                    secondFlag = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 4:
                    text = SafeParcelReader.createString(parcel, header);
                    break;
                case 5:
                    thirdFlag = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 6:
                    floatValue = SafeParcelReader.readFloat(parcel, header);
                    break;
                case 7:
                    intValue = SafeParcelReader.readInt(parcel, header);
                    break;
                case 8:
                    fourthFlag = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 9:
                    fifthFlag = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 10:
                    sixthFlag = SafeParcelReader.readBoolean(parcel, header);
                    break;
                default:
                    // An unknown id is skipped by its encoded length, so a parcel with extra
                    // fields still reads.
                    SafeParcelReader.skipUnknownField(parcel, header);
            }
        }

        // ensureAtEnd fails unless the read position is exactly at end, so a malformed parcel
        // raises an error instead of yielding a partly read object.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new zzaq(firstFlag, secondFlag, text, thirdFlag, floatValue, intValue, fourthFlag, fifthFlag, sixthFlag);
    }

    public final Object[] newArray(int size) {
        return new zzaq[size];
    }
}
