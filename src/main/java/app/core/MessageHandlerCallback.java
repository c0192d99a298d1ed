/*
 * Stateless Handler.Callback that sends every message to CustomSnackbar.handleSnackbarMessage. Its
 * boolean result tells the Handler whether the message was handled.
 */
package app.core;

import android.os.Handler;
import android.os.Message;

class MessageHandlerCallback implements Handler.Callback {

   public static final MessageHandlerCallback INSTANCE = new MessageHandlerCallback();

   public MessageHandlerCallback() {
   }

   public boolean handleMessage(Message message) {
      return CustomSnackbar.handleSnackbarMessage(message);
   }
}
