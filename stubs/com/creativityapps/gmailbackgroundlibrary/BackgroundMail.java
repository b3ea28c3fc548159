// Stands in for BackgroundMail of the gmail background library (com.creativityapps.gmailbackgroundlibrary),
// which no reachable registry serves. Only the members cysaria calls. It really sends the mail by
// handing on to Jakarta Mail (org.eclipse.angus:angus-mail) over SMTP. The server comes from the
// system properties backgroundmail.smtp.host (default smtp.gmail.com) and backgroundmail.smtp.port
// (default 587). The mail is sent on a background thread; the callback runs on the main looper.
package com.creativityapps.gmailbackgroundlibrary;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import jakarta.mail.Authenticator;
import jakarta.mail.Message;
import jakarta.mail.MessagingException;
import jakarta.mail.PasswordAuthentication;
import jakarta.mail.Session;
import jakarta.mail.Transport;
import jakarta.mail.internet.InternetAddress;
import jakarta.mail.internet.MimeMessage;
import java.util.Properties;

/**
 * newBuilder ignores its Context in this stub, so sending never shows a progress dialog, whereas
 * the library keeps the Context to show one while the mail goes out.
 */
public class BackgroundMail {

    public interface OnSuccessCallback {
        void onSuccess();
    }

    public interface OnFailCallback {
        void onFail();
    }

    private String username;
    private String password;
    private String mailto;
    private String type;
    private String subject;
    private String body;
    private OnSuccessCallback onSuccessCallback;
    private OnFailCallback onFailCallback;

    public static BackgroundMail newBuilder(Context context) {
        return new BackgroundMail();
    }

    public BackgroundMail withUsername(String username) {
        this.username = username;
        return this;
    }

    public BackgroundMail withPassword(String password) {
        this.password = password;
        return this;
    }

    public BackgroundMail withMailto(String mailto) {
        this.mailto = mailto;
        return this;
    }

    public BackgroundMail withType(String type) {
        this.type = type;
        return this;
    }

    public BackgroundMail withSubject(String subject) {
        this.subject = subject;
        return this;
    }

    public BackgroundMail withBody(String body) {
        this.body = body;
        return this;
    }

    public BackgroundMail withOnSuccessCallback(OnSuccessCallback onSuccessCallback) {
        this.onSuccessCallback = onSuccessCallback;
        return this;
    }

    public BackgroundMail withOnFailCallback(OnFailCallback onFailCallback) {
        this.onFailCallback = onFailCallback;
        return this;
    }

    public void send() {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final boolean bSent = sendMail();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (bSent) {
                            if (onSuccessCallback != null)
                                onSuccessCallback.onSuccess();
                        } else if (onFailCallback != null) {
                            onFailCallback.onFail();
                        }
                    }
                });
            }
        }).start();
    }

    private boolean sendMail() {
        Properties properties = new Properties();
        properties.put("mail.smtp.host", System.getProperty("backgroundmail.smtp.host", "smtp.gmail.com"));
        properties.put("mail.smtp.port", System.getProperty("backgroundmail.smtp.port", "587"));
        properties.put("mail.smtp.auth", "true");
        properties.put("mail.smtp.starttls.enable", "true");
        Session session = Session.getInstance(properties, new Authenticator() {
            @Override
            protected PasswordAuthentication getPasswordAuthentication() {
                return new PasswordAuthentication(username, password);
            }
        });
        try {
            MimeMessage message = new MimeMessage(session);
            message.setFrom(new InternetAddress(username));
            message.setRecipients(Message.RecipientType.TO, InternetAddress.parse(mailto));
            message.setSubject(subject, "UTF-8");
            message.setContent(body, type + "; charset=UTF-8");
            Transport.send(message);
            return true;
        } catch (MessagingException e) {
            return false;
        }
    }
}
