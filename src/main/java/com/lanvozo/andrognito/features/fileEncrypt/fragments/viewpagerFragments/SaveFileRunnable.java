/*
 * Runs a save step for one encrypted file. It takes the container's database model and passes it,
 * with the held string, to a static method found through ReflectionLoader. It then posts an
 * IntTriple on the EventDispatcher. The boolean argument depends on the parent fragment's
 * viewMode, so the fragment state when the runnable runs decides it, not the state at
 * construction. Exceptions from the target method are unwrapped and rethrown unchecked.
 */
package com.lanvozo.andrognito.features.fileEncrypt.fragments.viewpagerFragments;

import com.lanvozo.andrognito.features.fileEncrypt.models.EncryptedFileContainer;
import com.lanvozo.andrognito.features.fileEncrypt.models.EncryptedFileDBModel;

import app.core.EventDispatcher;
import app.core.ReflectionLoader;
import app.core.IntTriple;

class SaveFileRunnable implements Runnable
{
    final FilesPagerOptionsListener parent;
    final EncryptedFileContainer container;
    /**
     * Handed unchanged as the first argument of the reflective call.
     */
    final String value;

    SaveFileRunnable(FilesPagerOptionsListener parent,EncryptedFileContainer container,String value){
        this.parent=parent;
        this.container=container;
        this.value=value;
    }

    @Override
    public void run(){
        try{
            EncryptedFileDBModel model=this.container.getEncryptedFileDBModel();
            // Reflective calls; the target's own exception is rethrown unwrapped.
            if(this.parent.fragment.viewMode==0){
                try{
                    ((Class) ReflectionLoader.resolve(36,4,'\0')).getMethod("\u02cf",String.class,EncryptedFileDBModel.class,boolean.class).invoke(null,this.value,model,false);
                }catch(Throwable e){
                    // Unwraps InvocationTargetException so the target's own exception propagates.
                    Throwable cause=e.getCause();
                    if(cause!=null) throw cause;
                    throw e;
                }
            }else{
                try{
                    ((Class) ReflectionLoader.resolve(36,4,'\0')).getMethod("\u02cf",String.class,EncryptedFileDBModel.class,boolean.class).invoke(null,this.value,model,true);
                }catch(Throwable e){
                    Throwable cause=e.getCause();
                    if(cause!=null) throw cause;
                    throw e;
                }
            }
            // Posted only after the call returns normally. The third value is viewMode read again
            // here, so for viewMode 0 the event is (1,1,0).
            EventDispatcher.getInstance().post(new IntTriple(1,1,this.parent.fragment.viewMode));
        }catch(Throwable thrown){
            // Lets run(), which cannot declare checked exceptions, pass them on unchanged.
            throw sneakyThrow(thrown);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
