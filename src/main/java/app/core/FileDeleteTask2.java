/*
 * Background job tagged "delete" that clears two app directories. It derives a boolean deleteFlag
 * from the Firebase share id held by SessionManager2, passes the listed contents of the media
 * directory and then of the temp directory to ExternalStorage.deleteFiles with that flag, and
 * hands each directory to FileOps.delete. A null share id is first stored back as the string
 * "false". Every method also advances the static lastCode and nextCode counters by constant
 * additions reduced modulo 128, and result parity selects among branches.
 */
package app.core;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.io.File;
import java.util.Arrays;

public class FileDeleteTask2 extends BaseTask2 {
   /**
    * Static, so the counter values carry over between runs and between instances.
    */
   private static int lastCode;
   private static int nextCode = 1;

   /**
    * The job parameters carry the tag "delete". The numeric argument is passed to JobRequestBuilder
    * unchanged.
    */
   public FileDeleteTask2() {
      super(new JobRequestBuilder(900).setTag("delete"));
   }

   /**
    * Returns ErrorAction.DEFAULT for every error and run count. The arguments are never consulted.
    */
   @Override
   protected ErrorAction onsiteRetry2(@NonNull Throwable error, int runCount, int maxRunCount) {
      int current = lastCode;
      int common = current & 0x65;
      // Reduces to lastCode + 0x65.
      int mixed = ((current | 0x65) & ~common) + (common << 1);
      nextCode = mixed % 128;
      ErrorAction result = ErrorAction.DEFAULT;
      current = nextCode;
      common = current & 1;
      // Reduces to nextCode + 1.
      mixed = ((current ^ 1 | common) << 1) - ~-((current | 1) & ~common) - 1;
      lastCode = mixed % 128;
      return result;
   }

   @Override
   public void execute() throws Throwable {
      int current;
      int mixed = lastCode + 71;
      nextCode = mixed % 128;
      // mixed is lastCode + 71; from the initial lastCode of 0 this is 71, odd, so branch is 19
      // and the else block runs.
      int branch = mixed % 2 == 0 ? 39 : 19;

      SessionManager2 sessionManager;
      String shareId;
      if (branch != 19) {
         sessionManager = SessionManager2.getInstance();
         shareId = sessionManager.getFirebaseShareId();
         // Invocation on null: always throws a NullPointerException
         ((FileDeleteTask2) null).superHashCode();
      } else {
         sessionManager = SessionManager2.getInstance();
         shareId = sessionManager.getFirebaseShareId();
      }

      boolean deleteFlag;
      // A missing share id is saved as "false" and the flag comes from the parity of lastCode +
      // 0x61: from lastCode 0 the sum 97 is odd, giving false, whereas lastCode 1 gives 98 and
      // true.
      if (shareId == null) {
         current = lastCode;
         mixed = (current & 0x61) + (current | 0x61);
         nextCode = mixed % 128;
         if (mixed % 2 == 0) {
            sessionManager.setFirebaseShareId("false");
            deleteFlag = true;
         } else {
            sessionManager.setFirebaseShareId("false");
            deleteFlag = false;
         }
         current = nextCode;
         int doubled = (current | 0x39) << 1;
         int negated = -(current ^ 0x39);
         // Reduces to nextCode + 0x39.
         mixed = (doubled & negated) + (negated | doubled);
         lastCode = mixed % 128;
      } else {
         try {
            // Boolean.parseBoolean yields true only for "true" in any letter case; any other
            // stored text gives false.
            deleteFlag = Boolean.parseBoolean(shareId);
            current = lastCode;
            // Reduces to lastCode + 0x41.
            mixed = ((current ^ 0x41 | current & 0x41) << 1) - (~current & 0x41 | current & ~0x41);
            nextCode = mixed % 128;
         } catch (Exception e) {
            sessionManager.setFirebaseShareId("false");
            deleteFlag = false;
         }
      }

      // The media directory is handled only when createMediaDir returns non-null, and its contents
      // reach deleteFiles only if it exists, is a directory and listFiles returns an array rather
      // than null.
      File mediaDir = ExternalStorage.createMediaDir();
      if (mediaDir != null) {
         mixed = nextCode + 56 - 1;
         lastCode = mixed % 128;
         boolean exists;
         if (mixed % 2 != 0) {
            exists = mediaDir.exists();
            // Division by zero: always throws an ArithmeticException
            int fault = 71 / 0;
         } else {
            exists = mediaDir.exists();
         }
         if (exists) {
            current = nextCode;
            // Reduces to nextCode + 0x6f, stored in lastCode.
            mixed = (current & 0x6f) + (current | 0x6f);
            lastCode = mixed % 128;
            if (mediaDir.isDirectory()) {
               current = nextCode;
               // Reduces to nextCode + 0x6d.
               mixed = ((current | 0x6d) << 1) - ~-(current ^ 0x6d) - 1;
               lastCode = mixed % 128;
               File[] files = mediaDir.listFiles();
               if (files != null) {
                  current = lastCode;
                  // Reduces to lastCode + 0xd.
                  mixed = (current ^ 0xd) + ((current & 0xd) << 1);
                  nextCode = mixed % 128;
                  ExternalStorage.deleteFiles(Arrays.asList(files), deleteFlag);
                  current = lastCode;
                  mixed = ((current | 4) << 1) - (current ^ 4);
                  // Together with the line above this gives lastCode + 3.
                  mixed = (mixed & ~0) + (mixed | 0xffffffff);
                  nextCode = mixed % 128;
               }
            }
         }

         // Reached after the contents step even when the directory was missing or could not be
         // listed.
         FileOps.delete(mediaDir, AndrognitoApplication.getAppContext());
         current = nextCode;
         int xored = current ^ 0x57;
         int shifted = (current & 0x57) << 1;
         // Reduces to nextCode + 0x57.
         mixed = ((xored | shifted) << 1) - (shifted ^ xored);
         lastCode = mixed % 128;
      }

      // The temp directory goes through the same steps with the same deleteFlag.
      File tempDir = ExternalStorage.getTempDir();
      if (tempDir != null) {
         // Reduces to nextCode + 49.
         mixed = nextCode + 50 - 0 - 1;
         lastCode = mixed % 128;
         if (tempDir.exists()) {
            current = nextCode;
            int doubled = (current ^ 0x15 | current & 0x15) << 1;
            int negated = -(~current & 0x15 | current & ~0x15);
            // Reduces to nextCode + 0x15.
            mixed = (doubled ^ negated) + ((negated & doubled) << 1);
            lastCode = mixed % 128;
            boolean directory;
            if (mixed % 2 != 0) {
               directory = tempDir.isDirectory();
               ((FileDeleteTask2) null).superHashCode();
            } else {
               directory = tempDir.isDirectory();
            }
            if (directory) {
               File[] files = tempDir.listFiles();
               if (files != null) {
                  current = nextCode;
                  int common = current & 0x65;
                  int combined = -(-(current ^ 0x65 | common));
                  // Reduces to nextCode + 0x65.
                  mixed = ((common | combined) << 1) - (combined ^ common);
                  lastCode = mixed % 128;
                  if (mixed % 2 != 0) {
                     ExternalStorage.deleteFiles(Arrays.asList(files), deleteFlag);
                     int fault = 11 / 0;
                  } else {
                     ExternalStorage.deleteFiles(Arrays.asList(files), deleteFlag);
                  }
               }
            }
         }

         FileOps.delete(tempDir, AndrognitoApplication.getAppContext());
         mixed = lastCode + 50;
         // ORing with -1 turns the shifted term into -2, so this is lastCode + 49.
         mixed = ((mixed | 0xffffffff) << 1) - ~mixed;
         nextCode = mixed % 128;
      }

      current = lastCode;
      // Reduces to lastCode + 0x19.
      mixed = ((current ^ 0x19 | current & 0x19) << 1) - (~current & 0x19 | current & ~0x19);
      nextCode = mixed % 128;
      if (mixed % 2 == 0) {
         int fault = 49 / 0;
      }
   }

   @Override
   public void reset() {
      int current = nextCode;
      // Reduces to nextCode + 0x5b.
      int mixed = ((current | 0x5b) << 1) - (current ^ 0x5b);
      lastCode = mixed % 128;
      if (mixed % 2 != 0) {
         ((FileDeleteTask2) null).superHashCode();
      }
   }

   @Override
   protected void onError(int errorCode, @Nullable Throwable error) {
      int current = lastCode;
      int xored = current ^ 0x2f;
      int doubled = (current & 0x2f | xored) << 1;
      int negated = -xored;
      // Reduces to lastCode + 0x2f.
      int mixed = (doubled & negated) + (doubled | negated);
      nextCode = mixed % 128;
      if (mixed % 2 == 0) {
         int fault = 10 / 0;
      }
   }

   private int superHashCode() {
      return super.hashCode();
   }
}
