package app.core;

/** Request body that records a sent e-mail on the app's server: sender, recipient and text. */
public class EmailRecordRequest {

    @JsonKey(name = "senderEmail")
    private String senderEmail;

    @JsonKey(name = "recipientEmail")
    private String recipientEmail;

    @JsonKey(name = "messageBody")
    private String messageBody;

    public EmailRecordRequest() {
    }

    public EmailRecordRequest(String senderEmail, String recipientEmail, String messageBody) {
        this.senderEmail = senderEmail;
        this.recipientEmail = recipientEmail;
        this.messageBody = messageBody;
    }

    @Override
    public String toString() {
        return "EmailRecordRequest{senderEmail='" + senderEmail + "', recipientEmail='"
                + recipientEmail + "'}";
    }
}
