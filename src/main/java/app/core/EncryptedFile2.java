/*
 * Wraps an encrypted file on disk and an optional encrypted thumbnail, filling the inherited
 * fields when it is constructed. The constructor asks the cipher factory for the stored name, then
 * derives the extension, a formatted size and the modification date from that name and the file. A
 * missing file fails construction with FileNotFoundException. The thumbnail getter throws instead
 * of returning null.
 */
package app.core;

import com.lanvozo.andrognito.features.fileEncrypt.encryptionEngine.exceptions.AndrognitoFileException;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Date;

import org.apache.commons.io.FilenameUtils;

public class EncryptedFile2 extends EncryptedFile
{
    /* Returns a new EncryptedFile
     *
     * @param file           File that holds the encrypted data
     * @param cipherFactory  CipherFactory used to read the original file name
     * @param encryptedThumbnail The encrypted thumbnail for previewing image files
     */
    private EncryptedThumbnail encryptedThumbnail;
    private boolean hasThumbnail = false;
	
	public EncryptedFile2( File file, CipherFactory cipherFactory, EncryptedThumbnail encryptedThumbnail ) throws FileNotFoundException
    {
        this.file = file;
        this.decryptor = cipherFactory;
        this.encryptedThumbnail = encryptedThumbnail;

        if( file.exists() )
        {
            try
            {
                // If reading the name throws, the error is only reported, and construction goes on
                // with whatever fileName already held.
                fileName = cipherFactory.getFileName( file );
            }
            catch( Exception exc )
            {
                ErrorHandler.report( exc );
            }

            if( encryptedThumbnail != null )
            {
                // hasThumbnail stays false when no thumbnail object is given; otherwise it records
                // isAvailable() once, at construction time.
                hasThumbnail = encryptedThumbnail.isAvailable();
            }

            // key becomes the text after the last dot, so "photo.jpg" gives "jpg".
            key = FilenameUtils.getExtension( fileName );

            tag = FileSizes.formatSize( file.length() );
            date = new Date( file.lastModified() );
        }
        else
            throw new FileNotFoundException( "File not found" );
    }

	/*
	 * @return EncryptedThumbnail object with the thumbnail data
	 */
    public EncryptedThumbnail getEncryptedThumbnail() throws AndrognitoFileException
    {
        // Callers get either a thumbnail object or an exception, never null.
        if( encryptedThumbnail != null )
        {
            return encryptedThumbnail;
        }
        else
            throw new AndrognitoFileException( "No encrypted thumbnail available!" );
    }

    /**
     * Only the two thumbnail fields are printed; the file, name and size are left out.
     */
    @Override
    public String toString()
    {
        final StringBuilder sb = new StringBuilder();
        sb.append( "EncryptedFile{" );
        sb.append( "mEncryptedThumbnail=" );
        sb.append( encryptedThumbnail );
        sb.append( ", mHasThumbnail=" ).append( hasThumbnail );
        sb.append( '}' );
        return sb.toString();
    }
}
