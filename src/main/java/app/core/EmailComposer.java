/*
 * Collects an email address and a with-info flag through a builder, then opens ReportActivity with
 * them as intent extras. The builder needs a Context. The email stays null and the flag false
 * unless setEmail or setWithInfo is called.
 */
package app.core;

import android.content.Context;
import android.content.Intent;

public class EmailComposer {
    private Context context;
    private String email;
    private boolean withInfo;

    public static class Builder {
        private String email;
        private Context context;
        private boolean withInfo;


        public Builder(Context context) {
            this.context = context;
        }

        public EmailComposer.Builder setEmail(String email) {
            this.email = email;
            return this;
        }

        public EmailComposer.Builder setWithInfo() {
            this.withInfo = true;
            return this;
        }

        public EmailComposer build() {
            return new EmailComposer(this);
        }
    }

    public EmailComposer(EmailComposer.Builder builder) {
        this.email = builder.email;
        this.context = builder.context;
        this.withInfo = builder.withInfo;
    }

    public void sendEmail() {

        // Starts the activity from the stored context. A context that is not an activity cannot
        // start one without the new-task flag, which is not set here. The email extra is null when
        // setEmail was never called.
        Intent intent = new Intent(this.context, ReportActivity.class);
        intent.putExtra("email", this.email);
        intent.putExtra("with_info", this.withInfo);
        this.context.startActivity(intent);
    }
}
