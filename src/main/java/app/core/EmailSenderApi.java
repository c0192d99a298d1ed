package app.core;

/** Sends one HTML mail through the mail-sending service account named by the API key. */
public interface EmailSenderApi {

    void sendEmail(String toEmailId, String subject, String htmlContent, String receiverEmailId,
                   String receiverName, String apiKey);
}
