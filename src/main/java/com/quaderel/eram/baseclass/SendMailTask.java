/*
 * Sends one SMTP mail off the UI thread, behind a progress dialog that ignores touches outside it.
 * onPreExecute shows the dialog. doInBackground reads the five arguments in order and sends the
 * mail. onPostExecute hides the dialog and shows a sent or not-sent message. An exception while
 * building or sending the message is logged and becomes false, so the caller only sees that
 * message.
 */
package com.quaderel.eram.baseclass;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;

import java.util.List;
import java.util.Properties;

import javax.mail.Message;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

/**
 * Sends a mail by SMTP: execute(sender, password, List<String> recipients, subject, body).
 * The server is set by "eram.smtp.host" and "eram.smtp.port"; the sender and password are used
 * only if the server asks for a login.
 */
public class SendMailTask extends AsyncTask<Object, Void, Boolean> {
    private Activity activity;
    private ProgressDialog pDialog;

    public SendMailTask(Activity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        pDialog = new ProgressDialog(activity);
        pDialog.setMessage("در حال ارسال...");
        pDialog.show();
        pDialog.setCanceledOnTouchOutside(false);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected Boolean doInBackground(Object... args) {
        // Arguments 0 and 1 must be Strings and argument 2 a List of Strings. These casts run
        // before the try, so a wrong type here is not caught below.
        String sender = (String) args[0];
        String password = (String) args[1];
        List<String> recipients = (List<String>) args[2];
        Properties props = new Properties();
        props.put("mail.smtp.host", System.getProperty("eram.smtp.host", "localhost"));
        props.put("mail.smtp.port", System.getProperty("eram.smtp.port", "2525"));
        // Connect and read timeouts are 15,000 ms each, so an unreachable server fails within
        // about 15 seconds instead of holding the task.
        props.put("mail.smtp.connectiontimeout", "15000");
        props.put("mail.smtp.timeout", "15000");
        try {
            MimeMessage message = new MimeMessage(Session.getInstance(props));
            message.setFrom(new InternetAddress(sender));
            for (String recipient : recipients)
                message.addRecipient(Message.RecipientType.TO, new InternetAddress(recipient));
            message.setSubject((String) args[3], "UTF-8");
            message.setText((String) args[4], "UTF-8");
            // This overload connects, logs in with sender and password when the server requires
            // it, sends to every added recipient and closes the connection.
            Transport.send(message, sender, password);
            return true;
        } catch (Exception e) {
            Log.e("SendMailTask", "mail not sent", e);
            General.AnalyticCrash(activity, e);
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean sent) {
        // Runs on the UI thread; hideDialog still checks that the dialog is showing before
        // dismissing it.
        General.hideDialog(activity, pDialog);
        Snakbar.show(activity, sent ? "درخواست شما ارسال شد" : "ارسال نشد، دوباره تلاش کنید");
    }
}
