/*
 * Builds and checks the on-disk files of encrypted entries, and filters entry lists for display.
 * An entry's recorded type map names which of four files it has (ORIGINAL, ORIGINAL_HEADER,
 * THUMBNAIL, THUMBNAIL_HEADER). The path builders turn those keys into files by putting prefixes,
 * fetched by reflection in getPrefix, before the stored encrypted name. The completeness checks
 * and deleteVaultFiles work on those built lists, so they see the same names the builders make.
 * The filters read only database model fields.
 */
package app.core;

import android.support.annotation.NonNull;

import com.lanvozo.andrognito.features.fileEncrypt.models.EncryptedFileContainer;
import com.lanvozo.andrognito.features.fileEncrypt.models.EncryptedFileDBModel;
import com.lanvozo.andrognito.features.fileEncrypt.models.VaultDBModel;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;

public class EncryptedFileSplitter {

	
	/**
	 * Sums the real on-disk sizes through FileSizes.getSize, unlike getTotalSizeOf, which sums
	 * recorded sizes. Containers with no encrypted file, or whose file is missing, add nothing; a
	 * null list gives 0.
	 */
	public static long getTotalSize(List<EncryptedFileContainer> encryptedFileContainerList){
		    long total = 0;
			if(encryptedFileContainerList != null){
				for(EncryptedFileContainer encFile:encryptedFileContainerList){
					EncryptedFile2 encryptedFile = encFile.getEncryptedFile();
					if(encryptedFile != null){						
						File file = encryptedFile.getFile();
						if(file != null && file.exists()){
							total += FileSizes.getSize(file);							
						}						
					}
					
				}
			}
			return total;
	}	
	
	public static List<EncryptedFileContainer> filterByFileType(List<EncryptedFileContainer> encFiles,String fileType){
		// Always returns a new list, empty for null input, so callers may change it without
		// touching encFiles.
		List<EncryptedFileContainer> encFileContainers = new ArrayList<>();
		if(encFiles != null){
			for(EncryptedFileContainer efc:encFiles){
				if(efc != null){
					EncryptedFileDBModel encFileDBModel = efc.getEncryptedFileDBModel();
					// StringUtils.equals is null-safe, so an entry with no type matches only when
					// fileType is also null.
					if(encFileDBModel != null && StringUtils.equals(encFileDBModel.getFileType(), fileType))
						encFileContainers.add(efc);
				}
				
			}
		}
		return encFileContainers;
	}
	
	public static List<EncryptedFileContainer> filterFavorites(List<EncryptedFileContainer> encFiles){
		// Keeps the input order, like filterByFileType, and skips null containers and containers
		// with no database model.
		List<EncryptedFileContainer> encFileContainers = new ArrayList<>();
		if(encFiles != null){
			for(EncryptedFileContainer efc:encFiles){
				if(efc != null){
					EncryptedFileDBModel encFileDBModel = efc.getEncryptedFileDBModel();
					if(encFileDBModel != null && encFileDBModel.getIsFav() == true)
						encFileContainers.add(efc);
				}
				
			}
		}
		return encFileContainers;
	}
	
	/** 0 = favourites, 1 = all, 2 = images, 3 = videos, anything else = documents **/
	 public static  List<EncryptedFileContainer> filterByCategory(int selectedMenu,List<EncryptedFileContainer> listDate) {
			// Menu 1 returns the caller's own list, not a copy, and passes null through as null;
			// every other branch returns a fresh list, empty for null input.
			if (selectedMenu == 0)
				return EncryptedFileSplitter.filterFavorites(listDate);
			else if (selectedMenu == 1)
				return listDate;
			else if (selectedMenu == 2)
				return EncryptedFileSplitter.filterByFileType(listDate,"image");
			else if (selectedMenu == 3)
				return EncryptedFileSplitter.filterByFileType(listDate,"vid");
			else
				return EncryptedFileSplitter.filterByFileType(listDate,"doc");
					
			} 
	
	/**
	 * Paths resolve to storage root / vault name / encrypted name. Keys come in the iteration
	 * order of the recorded map, and unknown keys are skipped. If the storage root is null, the
	 * result is empty.
	 */
	public static List<File> getVaultFiles(VaultDBModel vault,EncryptedFileDBModel encryptedFileDBModel){
		List<File> pathsList = new ArrayList<>();
		if(encryptedFileDBModel != null && encryptedFileDBModel.getEncryptedFileTypes() != null){
			Set<String> keys = encryptedFileDBModel.getEncryptedFileTypes().keySet();
			File storageFile = FileSizes.getStorageFile();
		
			if(storageFile != null){				
				// vault is used only here, once a storage root exists.
				File vaultFile = new File(storageFile,vault.getVaultName());
				File encryptedFile = new File(vaultFile,encryptedFileDBModel.getEncryptedFileName());
				for(String key:keys){
					if(StringUtils.equals(key, "ORIGINAL")){
						pathsList.add(encryptedFile);
					}else if(StringUtils.equals(key, "ORIGINAL_HEADER")){
						// The header file for name "f1" is the header prefix followed by "f1", in
						// the same folder.
						String encHeaderFile = new StringBuilder().append(getHeaderPrefix()).append(encryptedFile.getName()).toString();
						pathsList.add(new File(vaultFile,encHeaderFile));
					}else if(StringUtils.equals(key, "THUMBNAIL")){
						String thumbnailFile = new StringBuilder().append(getThumbnailPrefix()).append(encryptedFile.getName()).toString();;
						pathsList.add(new File(vaultFile,thumbnailFile));
					}else if(StringUtils.equals(key, "THUMBNAIL_HEADER")){
						// The thumbnail header drops the first character of the thumbnail prefix
						// before adding the name, so its name is not just the header prefix plus
						// the thumbnail name.
						String thumbHeaderFile = new StringBuilder().append(getHeaderPrefix()).append(getThumbnailPrefix().substring(1,getThumbnailPrefix().length())).append(encryptedFile.getName()).toString();;
						pathsList.add(new File(vaultFile,thumbHeaderFile));
					}
				}
			}		
		}
		return pathsList;
	}

	/**
	 * Same naming scheme as getVaultFiles, but rooted at the given basePath, with no storage or
	 * vault lookup.
	 */
	public static List<File> getEncryptedFilePaths(File basePath,EncryptedFileDBModel encryptedFileDBModel){
		List<File> pathsList = new ArrayList<>();
		if(encryptedFileDBModel != null && encryptedFileDBModel.getEncryptedFileTypes() != null){
			Set<String> keys = encryptedFileDBModel.getEncryptedFileTypes().keySet();
			File encryptedFile = new File(basePath,encryptedFileDBModel.getEncryptedFileName());
			for(String key:keys){
				if(StringUtils.equals(key, "ORIGINAL")){
					pathsList.add(encryptedFile);
				}else if(StringUtils.equals(key, "ORIGINAL_HEADER")){
					String encHeaderFile = new StringBuilder().append(getHeaderPrefix()).append(encryptedFile.getName()).toString();
					pathsList.add(new File(basePath,encHeaderFile));
				}else if(StringUtils.equals(key, "THUMBNAIL")){
					String thumbnailFile = new StringBuilder().append(getThumbnailPrefix()).append(encryptedFile.getName()).toString();;
					pathsList.add(new File(basePath,thumbnailFile));
				}else if(StringUtils.equals(key, "THUMBNAIL_HEADER")){
					String thumbHeaderFile = new StringBuilder().append(getHeaderPrefix()).append(getThumbnailPrefix().substring(1,getThumbnailPrefix().length())).append(encryptedFile.getName()).toString();;
					pathsList.add(new File(basePath,thumbHeaderFile));
				}
			}			
		}
		return pathsList;
	}	
	
	
	/**
	 * Same paths as getVaultFiles, keyed by type. LinkedHashMap keeps them in the order the keys
	 * were read, and each type appears at most once because the keys come from a set.
	 */
	public static Map<String,File> getFilePathsByType(@NonNull VaultDBModel vault,EncryptedFileDBModel encryptedFileDBModel){
		Map<String,File> pathsMap = new LinkedHashMap<>();
		if(encryptedFileDBModel != null && encryptedFileDBModel.getEncryptedFileTypes() != null){
			Set<String> keys = encryptedFileDBModel.getEncryptedFileTypes().keySet();
			
			File storageFile = FileSizes.getStorageFile();
			
			if(storageFile != null){				
				File vaultFile = new File(storageFile,vault.getVaultName());
				File encryptedFile = new File(vaultFile,encryptedFileDBModel.getEncryptedFileName());
				for(String key:keys){
					if(StringUtils.equals(key, "ORIGINAL")){
						pathsMap.put("ORIGINAL", encryptedFile);
					}else if(StringUtils.equals(key, "ORIGINAL_HEADER")){
						String encHeaderFile = new StringBuilder().append(getHeaderPrefix()).append(encryptedFile.getName()).toString();
						pathsMap.put("ORIGINAL_HEADER", new File(vaultFile,encHeaderFile));	
					}else if(StringUtils.equals(key, "THUMBNAIL")){
						String thumbnailFile = new StringBuilder().append(getThumbnailPrefix()).append(encryptedFile.getName()).toString();;
						pathsMap.put("THUMBNAIL", new File(vaultFile,thumbnailFile));
					}else if(StringUtils.equals(key, "THUMBNAIL_HEADER")){
						String thumbHeaderFile = new StringBuilder().append(getHeaderPrefix()).append(getThumbnailPrefix().substring(1,getThumbnailPrefix().length())).append(encryptedFile.getName()).toString();;
						pathsMap.put("THUMBNAIL_HEADER", new File(vaultFile,thumbHeaderFile));
					}
				}
			}		
		}
		return pathsMap;
	}	
	
	/*** returns true if all file paths saved for the encrypted file exist, otherwise false ***/
	public static boolean isVaultFileComplete(EncryptedFileDBModel encryptedFileDBModel){
		// Only the current vault from VaultManager is checked, whatever vault the entry was stored
		// in.
		VaultDBModel vault = VaultManager.getInstance().getCurrentVault();
		if(vault == null || encryptedFileDBModel == null){
			return false;
		}
		List<File> files = getVaultFiles(vault,encryptedFileDBModel);
		
		// An empty path list (no recorded types, or no storage root) gives 0 of 0 existing files,
		// so the result is true.
		int completeCount = files.size();
		int fileCount = 0;
		for(File file:files){
			if(file.exists()){
				fileCount++;
			}
		}
		
		// Example: three recorded types with two files on disk give 2 against 3, so the result is
		// false.
		if(fileCount == completeCount){
			return true;
		}
	
		return false;
	}	
	
	/*** returns true if all file paths saved for the encrypted file exist, otherwise false ***/
	public static boolean isFileComplete(File basePath,EncryptedFileDBModel encryptedFileDBModel){
		boolean isComplete = false;
		if(encryptedFileDBModel == null){
			return isComplete;
		}
		// Unlike isVaultFileComplete, this needs no current vault, so it can check files under any
		// folder.
		List<File> files = getEncryptedFilePaths(basePath,encryptedFileDBModel);
		
		int completeCount = files.size();
		int fileCount = 0;
		for(File file:files){
			if(file.exists()){
				fileCount++;
			}
		}
		
		if(fileCount == completeCount){
			isComplete = true;
		}
	
		return isComplete;
	}		
	

	public static void  deleteVaultFiles(VaultDBModel vault,EncryptedFileDBModel encryptedFileDBModel){
         // Deletes only the paths that the recorded type keys produce; stray files in the vault
         // folder are left alone.
         List<File> files = getVaultFiles(vault,encryptedFileDBModel);
         if(files != null){
        	 for(int i=0;i<files.size();i++){
        		 File file = files.get(i);
        		 if(file != null){
        			 FileSizes.deleteFile(file,false);
        		 }
        	 }
         }
	}	
	
	/** returns the total size of all encrypted file types **/
	public static long getTotalSizeOf(EncryptedFileDBModel encryptedFileDBModel){
		// Sums the sizes stored in the model without reading the disk. For example, an original of
		// 1000 and a thumbnail of 50 give 1050.
		Map<String, Long> fileTypesMap = encryptedFileDBModel.getEncryptedFileTypes();
		long total = 0;
		if(fileTypesMap != null){			
			for(Long size:fileTypesMap.values()){
				total += size;  
			}			
		}
		return total;
	}	
	
	private static String getHeaderPrefix(){
		// Each call goes through reflection again. The thumbnail-header path calls
		// getThumbnailPrefix twice.
		return getPrefix("\u02ca\u141d");
	}
	
	private static String getThumbnailPrefix(){
		return getPrefix("\u02ca\u02cb");
	}
	
	/** gets the provider instance from the decoded class, then calls the named no-arg method on it **/
	private static String getPrefix(String methodName){
		// Two reflective steps in order: a static no-arg method on the class returned by
		// ClassDecoder gives the provider, then methodName is called on that provider.
		Object provider;
		try {
			provider = ((Class) ClassDecoder.decode(28, 4, '\u94c4')).getMethod("\u02ce", null).invoke(null, null);
		} catch (Throwable e) {
			// Method.invoke wraps exceptions thrown by the target in InvocationTargetException, so
			// the cause is rethrown when present, to surface the real failure.
			Throwable cause = e.getCause();
			if (cause != null) {
				throw sneakyThrow(cause);
			}
			throw sneakyThrow(e);
		}
		try {
			return (String) ((Class) ClassDecoder.decode(28, 4, '\u94c4')).getMethod(methodName, null).invoke(provider, null);
		} catch (Throwable e) {
			Throwable cause = e.getCause();
			if (cause != null) {
				throw sneakyThrow(cause);
			}
			throw sneakyThrow(e);
		}
	}
	
	/** rethrows any throwable without declaring it **/
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// T is inferred as RuntimeException at the call sites, so checked exceptions pass through
		// undeclared. Declaring a RuntimeException return type lets callers write "throw
		// sneakyThrow(...)", so the compiler treats that branch as ending.
		throw (T) thrown;
	}
	
}
