package com.lanvozo.andrognito.backEnd;

public class Config {

    /**
     * A leading slash lets these be appended straight to a directory path, and the leading dot
     * hides the name from default file listings.
     */
    public static final String FILE_HEADER_PREFIX = "/.__";
    public static final String THUMBNAIL_PREFIX = "/._th_";

    public static final String GALLERY_ITEM_EXTRA = "GALLERYITEMS";
    public static final String GALLERY_BROWSER_ITEM_EXTRA = "GALLERYBROWITEMS";

    /**
     * Not final, so any code can change this limit at run time; it starts at one billion.
     */
    public static long totalAllowedSize = 1000000000;

    //ID for google play in app purchase
    public static final String ITEM_SKU = "com.lanvozo.filespremium";
    public static final String ITEM_SKU_TEST = "android.test.purchased";

    // RSA public key provided by google play for in app purchase
    public static String base64EncodedPublicKey =
            "YOUR_BASE64_ENCODED_PUBLIC_KEY";

    public static int selectedImageSize=0;

    public static final int IMAGE_SIZE_SMALL = 2000000;
    public static final int IMAGE_SIZE_MEDIUM = 6000000;
    public static final int IMAGE_SIZE_LARGE = 10000000;


    public static final String FAKE_VAULT_PIN ="9876";
    public static final String FAKE_VAULT_NAME = "__FakeVault__";
    public static final String VAULT_HEADER_FILENAME = "/.vault_config";


    //Registry Check and Registry Info
    public static final String REG_INFO = "reg_info_new";
    public static final String REG_CHECK = "reg_check_new";

    /**
     * Ten blocks of BLOCK_SIZE, 10 × 4096 = 40960, so a full buffer always holds whole blocks.
     */
    public static final int BUFFER_SIZE = 10 * 4096;
    public static final int BLOCK_SIZE = 4096;

    // Password Based Key derivation parameters for PBKDF2
    public static final int PBKDF2_ITERATIONS_MIN = 4096;
    public static final int PBKDF2_ITERATIONS_BENCHMARK = 20000;
    public static final int PBKDF2_CREATION_TARGET_MS = 1000;
}
