/*
 * Stands in for the SMS gateway and for a mail server: texts the web API would send are printed and
 * kept, and a local SMTP server (subethasmtp) accepts any sender, recipient and login and keeps each
 * mail. Contact-us messages and app logs are kept here as well; GET /outbox shows them all.
 */
package com.quaderel.eram.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import org.subethamail.smtp.MessageHandler;
import org.subethamail.smtp.auth.EasyAuthenticationHandlerFactory;
import org.subethamail.smtp.server.SMTPServer;

import jakarta.mail.Multipart;
import jakarta.mail.Part;
import jakarta.mail.Session;
import jakarta.mail.internet.MimeMessage;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

final class Outbox {
    private static final JsonObject outbox = new JsonObject();

    static {
        for (String k : new String[]{"sms", "mail", "contactUs", "logs"}) outbox.add(k, new JsonArray());
    }

    static synchronized void keep(String list, JsonObject item) {
        outbox.getAsJsonArray(list).add(item);
        System.out.println("[" + list + "] " + StubServer.GSON.toJson(item));
    }

    static void sms(String to, String text) {
        JsonObject m = new JsonObject();
        m.addProperty("to", to);
        m.addProperty("text", text);
        keep("sms", m);
    }

    static synchronized JsonObject json() {
        return outbox.deepCopy();
    }

    static void startSmtp(int port) {
        SMTPServer smtp = SMTPServer.port(port)
                .bindAddress(InetAddress.getLoopbackAddress())
                .authenticationHandlerFactory(new EasyAuthenticationHandlerFactory((user, password, context) -> { }))
                .messageHandlerFactory(context -> new MessageHandler() {
                    String from = "";
                    final List<String> to = new ArrayList<>();

                    public void from(String address) {
                        from = address;
                    }

                    public void recipient(String address) {
                        to.add(address);
                    }

                    // A real mail server delivers the message to its recipients; this one only
                    // parses it into the outbox. A message that does not parse as MIME is kept as
                    // raw UTF-8 text with an empty subject.
                    public String data(InputStream data) throws java.io.IOException {
                        mail(from, to, StubServer.readAll(data));
                        return null;
                    }

                    public void done() {
                    }
                }).build();
        try {
            smtp.start();
        } catch (RuntimeException e) {
            for (Throwable t = e; t != null; t = t.getCause())
                if (t instanceof BindException) return; // already served by an earlier start in this JVM
            throw e;
        }
    }

    private static void mail(String from, List<String> to, byte[] data) {
        JsonObject m = new JsonObject();
        m.addProperty("from", from);
        JsonArray recipients = new JsonArray();
        for (String r : to) recipients.add(r);
        m.add("to", recipients);
        String subject, body;
        try {
            MimeMessage message = new MimeMessage(Session.getInstance(new Properties()), new ByteArrayInputStream(data));
            subject = message.getSubject() == null ? "" : message.getSubject();
            body = text(message);
        } catch (Exception e) {
            subject = "";
            body = new String(data, StandardCharsets.UTF_8);
        }
        m.addProperty("subject", subject);
        m.addProperty("body", body);
        keep("mail", m);
    }

    /** The first text part of a message, decoded. */
    private static String text(Part part) throws Exception {
        Object content = part.getContent();
        if (content instanceof String && part.isMimeType("text/*")) return (String) content;
        if (content instanceof Multipart) {
            Multipart parts = (Multipart) content;
            for (int i = 0; i < parts.getCount(); i++) {
                String t = text(parts.getBodyPart(i));
                if (!t.isEmpty()) return t;
            }
        }
        return "";
    }
}
