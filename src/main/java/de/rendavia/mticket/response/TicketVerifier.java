package de.rendavia.mticket.response;

import android.content.Context;

import de.rendavia.mobileshop.ticketkauf.mticket.common.LogCat;
import de.rendavia.mobileshop.ticketkauf.mticket.common.ServerTime;
import de.rendavia.mobileshop.ticketkauf.mticket.common.TicketLogs;
import de.rendavia.mobileshop.ticketkauf.mticket.model.KeyValueParam;
import de.rendavia.mobileshop.ticketkauf.mticket.model.log.LogMessage;
import de.rendavia.mobileshop.ticketkauf.mticket.model.ticket.Ticket;
import de.rendavia.mobileshop.ticketkauf.mticket.model.ticket.TicketMeta;
import de.rendavia.mobileshop.ticketkauf.mticket.model.ticket.TicketTemplate;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.Signature;
import java.security.SignatureException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateFactory;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.X509Certificate;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Checks a ticket's certificate chain against a root certificate embedded in the code, then checks
 * its meta and template signatures. Each failure is reported to the backend log.
 */
public class TicketVerifier {
    private static final String TAG = "de.rendavia.mticket.response.m0";
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private Context context;

    public TicketVerifier(Context context) {
        this.context = context;
    }

    /**
     * Generates a log message and sends it to the backend for a signature failure.
     * @param cause A human readable cause for the signature failure.
     * @param ticketId The identifier of the ticket for which the signature could not be verified.
     * @param certificate The certificate of which the verification failed.
     * @param data The data that was to be checked.
     * @param signature The signature of the data.
     */
    private void logSignatureFailure(String cause, String ticketId, X509Certificate certificate, String data, String signature) {
        LogMessage logMessage = new LogMessage();
        logMessage.setMessageCode("ticket_signature_failure");
        logMessage.setMessage("Signaturprüfung ist fehlgeschlagen: " + cause);
        logMessage.addParam(new KeyValueParam("ticket_id", ticketId));
        if (certificate != null) {
            logMessage.addParam(new KeyValueParam("certificate_identifier", certificate.getSubjectX500Principal().getName()));
        } else {
            logMessage.addParam(new KeyValueParam("certificate_identifier", "null"));
        }
        logMessage.addParam(new KeyValueParam("data", data));
        logMessage.addParam(new KeyValueParam("signature", signature));
        logMessage.addDeviceInfo();
        TicketLogs.sendLog(context, logMessage);
    }

    /**
     * This method verifies the entire ticket againts tampering. It verifies that the certificate is valid, the template
     * and metadata have been signend with this certificate and that neither the template- nor metadata-objects been
     * changed since the template and metadata-strings have been signed.
     *
     * @param ticket        The ticket object that holds both string and object representations of meta and template
     *                      data.
     * @param ticketMeta    The metadata object which should be checked.
     * @param ticketTemplate The meta template object which should be checked.
     * @return              true if and only if the entire ticket has not beend tampered with.
     */
    public boolean verifyTicket(Ticket ticket, TicketMeta ticketMeta, TicketTemplate ticketTemplate) {
        // A missing or unparsable certificate yields null here. verifySignature then fails through
        // checkSubCertificate, so the ticket is rejected with the certificate logged as "null".
        X509Certificate cert = parseCertificate(ticket.getCertificate());

        // Order matters: the signed string is verified before the parsed object is compared. A
        // match against an unsigned string would prove nothing.
        if (!verifySignature(ticket.getMeta(), ticket.getMetaSignature(), cert)) {
            logSignatureFailure("Invalid Signature of Metadata", ticket.getPurchaseId(), cert, ticket.getMeta(), ticket.getMetaSignature());
            return false;
        }
        // The stored object must equal the one parsed from the signed string. Otherwise the object
        // could have been altered after the signature was checked.
        if (!ticket.getMetaObject().equals(ticketMeta)) {
            logSignatureFailure("Meta-Signature doesn't match Meta-Object", ticket.getPurchaseId(), cert, ticket.getMeta(), ticket.getMetaSignature());
            return false;
        }
        if (!verifySignature(ticket.getTemplate(), ticket.getTemplateSignature(), cert)) {
            logSignatureFailure("Invalid Signature of Template", ticket.getPurchaseId(), cert, ticket.getTemplate(), ticket.getTemplateSignature());
            return false;
        }
        if (!ticket.getTemplateObject().equals(ticketTemplate)) {
            // The purchase id, not the ticket id, is reported as ticket_id in every failure log.
            logSignatureFailure("Template-Signature doesn't match Template-Object", ticket.getPurchaseId(), cert, ticket.getTemplate(), ticket.getTemplateSignature());
            return false;
        }

        return true;
    }

    /**
     * This method verifies a signature for the given string and certificate.
     *
     * @param str  The string which is to be signed and vcerified.
     * @param sig  A signature for the string.
     * @param cert The certificate for which the signature is to be verified.
     * @return <b>true</b> iff the verification was successful, otherwise false
     */
    private boolean verifySignature(String str, String sig, X509Certificate cert) {
        // Every failure is logged and collapsed into false. Callers cannot tell a bad signature
        // apart from a certificate or algorithm problem.
        try {
            // The certificate chain and validity are checked again on every call, so each of meta
            // and template triggers its own check.
            checkSubCertificate(cert);

            Signature sign = Signature.getInstance("SHA1withRSA");
            sign.initVerify(cert.getPublicKey());
            // The signature covers the UTF-8 bytes of the string exactly. Any re-encoding or
            // whitespace change makes verification fail.
            sign.update(str.getBytes(UTF8));
            // The signature is expected as a hex string, two characters per byte.
            return sign.verify(hexToBytes(sig));
        } catch (SignatureException e) {
            LogCat.e(TAG, "verifySignatur " + e.getClass().getSimpleName() + ": " + e.getMessage());
        } catch (NoSuchAlgorithmException e) {
            LogCat.e(TAG, "verifySignatur " + e.getClass().getSimpleName() + ": " + e.getMessage());
        } catch (InvalidKeyException e) {
            LogCat.e(TAG, "verifySignatur " + e.getClass().getSimpleName() + ": " + e.getMessage());
        } catch (ResponseException2 e) {
            LogCat.e(TAG, "verifySignatur " + ResponseException2.class.getSimpleName() + ": " + e.getMessage());
        }
        return false;
    }

    /**
     * Helper method to extract a certificate from a string.
     *
     * @param s String containing the certificate in base64.
     * @return The certificate as an X509Certificate instance, otherwise <b>null</b>
     */
    private X509Certificate parseCertificate(String s) {
        // The full certificate text is written to the verbose log.
        LogCat.v(TAG, "getCertificate " + s);

        if (s == null) {
            return null;
        }

        // Parse the received String into an X509Certificate
        try {
            // generateCertificate accepts the PEM text with its BEGIN and END lines as well as DER
            // bytes, so the text is passed through as UTF-8 bytes.
            InputStream in = new ByteArrayInputStream(s.getBytes(UTF8));
            CertificateFactory certFactory = CertificateFactory.getInstance("X.509");
            X509Certificate cert = (X509Certificate) certFactory.generateCertificate(in);
            LogCat.v(TAG, cert.toString());
            return cert;
        } catch (CertificateException e) {
            LogCat.e(TAG, "getCertificate " + e.getClass().getSimpleName() + ": " + e.getMessage());
        }

        return null;
    }

    /**
     * This method checks whether the Sub-Certificate is a valid PSE Sub-Certificate.
     *
     * @param subCertificate to verify sub-certificate
     * @return true if Sub-Certificate is valid. It throws an ResponseException2 if Sub-Certificate is not valid.
     * @throws ResponseException2 if Sub-Certificate is not valid.
     */
    private boolean checkSubCertificate(X509Certificate subCertificate) throws ResponseException2 {
        try {

            if (subCertificate == null) {
                throw new ResponseException2("Sub-Certificate is null");
            }
            LogCat.v(TAG, "checkSubCertificate issuer: " + subCertificate.getIssuerX500Principal().getName());
            LogCat.v(TAG, "checkSubCertificate subject: " + subCertificate.getSubjectX500Principal().getName());

            // The root certificate is fixed in code. Replacing it changes which sub-certificates
            // are accepted for every ticket.
            Certificate rootCertificate = parseCertificate("-----BEGIN CERTIFICATE-----\nMIIGyzCCBLOgAwIBAgIJALDHPN5dUIRMMA0GCSqGSIb3DQEBCwUAMIGaMQswCQYDVQQGEwJERTEQMA4GA1UECBMHR2VybWFueTEQMA4GA1UEBxMHSGFtYnVyZzEZMBcGA1UEChMQRU9TIFVQVFJBREUgR21iSDEMMAoGA1UECxMDRU9TMRMwEQYDVQQDEwpFT1NVUFRSQURFMSkwJwYJKoZIhvcNAQkBFhpwYXNjYWwud2lsZEBlb3MtdXB0cmFkZS5kZTAeFw0xNTAzMjUxMDQ3MzdaFw0yNTAzMjIxMDQ3MzdaMIGaMQswCQYDVQQGEwJERTEQMA4GA1UECBMHR2VybWFueTEQMA4GA1UEBxMHSGFtYnVyZzEZMBcGA1UEChMQRU9TIFVQVFJBREUgR21iSDEMMAoGA1UECxMDRU9TMRMwEQYDVQQDEwpFT1NVUFRSQURFMSkwJwYJKoZIhvcNAQkBFhpwYXNjYWwud2lsZEBlb3MtdXB0cmFkZS5kZTCCAiIwDQYJKoZIhvcNAQEBBQADggIPADCCAgoCggIBAN6Egf8H60PDhKULstHoJXjQaa0LQ7S7N/MCq+K34yo/26VRz5ZjBFxf4qnx39IAjLpsl8ySCnkb7RYqD9Om0W59nve8jmh324eZ/89GNMKZrQ49DR7gANxFnTfx8NWQTC4P+OfEdPCPcL/7GTj+W+J12K3tMJcyu7Ym9J0xHHQdZxO99jo6YWQ4CayZWvKA/HvnpxX4OyF/TjFoowiVqlcV7vAvX3X1PnsxMVwXJWQE8b1dy1q2wr9eQZWZ4v2R4D1/gbeios2mMlZhdsI5/ts6SkMB2n03YsH2v26Z+3YY9I87BdueyS49i1gnlZq7GOyIGtY9phoq0rHp3TBPy8VsZ79oux50CHMAIf96QRqAnvFjVRBHv9KOpkPoDgKKzcZgbTZHiZixhHqQduwZ4PiLA7xwho7xE/VHiFSLT5GONN7CYtOEJuesJd4rKdf4HTkl6Ej/Eh4VW7FiqmR1lfR4mLmrjO8+ZFk96bygEMpPGf+Ghki5tds79DVrdZ6oqPwT22xuC/UinnVa39o7Opxp/9gQ1QFpH8XrJ3pX9AZhxQbv/zRFCBzDOqYWULpyen/jsKJTIed+h3Cd4OQVx/EEPzaYmw3dAznVu27uFEUP/ut1odqR1mbwv8QrA0wM5D6PdSjEpM9lrlSgleVjD3Ja8+P1rIByUubkD+XsoLuHAgMBAAGjggEQMIIBDDAdBgNVHQ4EFgQUMtQO1YbRZFiy+OMZlDtBmEYMoMMwgc8GA1UdIwSBxzCBxIAUMtQO1YbRZFiy+OMZlDtBmEYMoMOhgaCkgZ0wgZoxCzAJBgNVBAYTAkRFMRAwDgYDVQQIEwdHZXJtYW55MRAwDgYDVQQHEwdIYW1idXJnMRkwFwYDVQQKExBFT1MgVVBUUkFERSBHbWJIMQwwCgYDVQQLEwNFT1MxEzARBgNVBAMTCkVPU1VQVFJBREUxKTAnBgkqhkiG9w0BCQEWGnBhc2NhbC53aWxkQGVvcy11cHRyYWRlLmRlggkAsMc83l1QhEwwDAYDVR0TBAUwAwEB/zALBgNVHQ8EBAMCAQYwDQYJKoZIhvcNAQELBQADggIBAB9HpGhXde2k5cARwiS7lw70zyCg0j+T00adTrVWAsCJwUuu/qaJQ+Lg6cY89Vi+/rirLwU01FuOo5zA6IExPoAND5o3qXPnjL2fru6VRoPxyX1UifL7dICJZLkqSYui/6x7t6I3vxq5/lrv439Ok+nvLc4QbPQr/l7Fc+qLThebuiNSHB5pT0wYCkjeItqEk18PdbvZpYWsadXW2d782xYE/hhOzGpht7CX8hiUmgqYQgrl0c6jOXtxUbJbVcdat2xardvfBvsJLqH3gQiLda87PQF42DsQuOYH4Oa1k4FH4dqRwxoQ6EyeB44ArfN7PQEMMql46L932LUqwb/lgXlmBgF/NXq3UMIy7jJJTSpyYVPyuVOvhezWO6EhZb9VbUSfnoiHGER+Pf1zG1ShPYq2MxqK0lC7TeH9EhxiSwo6di4+gHr75jfQ3ytIgQAsWLMvBs4UlTuMJqp3e7PsnRNM2QR9xQLe+BYSgXRqVkXy/ANnHKKRS5gVKdyHafm6i5pHDDubke0cmAnSksgKFucFqgcaA57tOGHi+5QQt6KTnDd4cMsTEL29yVBn5F2+yn9ABtd2D4/zCMKcllpR4fi+UdWl90TJHl6Y7M0sGmK+jRB8eTe091o9+NfZNNOQ1P8xPQB988HnL0G3hNH1VJGWrleZyXzVozVEk4xv/lwF\n-----END CERTIFICATE-----");

            if (rootCertificate == null) {
                throw new ResponseException2("Root-Certificate is null");
            }

            // Proves the sub-certificate was signed by the root's key. Only this single chain
            // level is checked.
            subCertificate.verify(rootCertificate.getPublicKey());

            // validity is checked against the server time
            Date validationDate = new Date(ServerTime.getServerTime(context));

            subCertificate.checkValidity(validationDate);

            return true;

        } catch (CertificateExpiredException e) {
            LogCat.e(TAG, "checkSubCertificate " + CertificateExpiredException.class.getSimpleName() + ":" + e.getMessage());

            LogMessage logMessage = new LogMessage();

            // The expiry date is formatted in the device's default time zone with a US locale, for
            // example 2025-03-22 10:47:37.
            DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);

            logMessage.setMessageCode("ticket_certificate_expired");
            logMessage.setMessage("Zertifikat ist abgelaufen");
            logMessage.addParam(new KeyValueParam("certificate_identifier", subCertificate.getSubjectX500Principal().getName()));
            logMessage.addParam(new KeyValueParam("expired_date", sdf.format(subCertificate.getNotAfter())));
            logMessage.addDeviceInfo();

            TicketLogs.sendLog(context, logMessage);

            // Every catch rethrows as ResponseException2, so the method never returns false; true
            // is its only normal result.
            throw new ResponseException2("Sub-Certificate is expired", e);

        } catch (CertificateNotYetValidException e) {
            LogCat.e(TAG, "checkSubCertificate " + CertificateNotYetValidException.class.getSimpleName() + ":" + e.getMessage());
            throw new ResponseException2("Sub-Certificate is not yet valid", e);

        } catch (InvalidKeyException e) {
            LogCat.e(TAG, "checkSubCertificate " + InvalidKeyException.class.getSimpleName() + ":" + e.getMessage());
            throw new ResponseException2(e);

        } catch (CertificateException e) {
            LogCat.e(TAG, "checkSubCertificate " + CertificateException.class.getSimpleName() + ":" + e.getMessage());
            throw new ResponseException2(e);

        } catch (NoSuchAlgorithmException e) {
            LogCat.e(TAG, "checkSubCertificate " + NoSuchAlgorithmException.class.getSimpleName() + ":" + e.getMessage());
            throw new ResponseException2(e);

        } catch (NoSuchProviderException e) {
            LogCat.e(TAG, "checkSubCertificate " + NoSuchProviderException.class.getSimpleName() + ":" + e.getMessage());
            throw new ResponseException2(e);

        } catch (SignatureException e) {
            LogCat.e(TAG, "checkSubCertificate " + SignatureException.class.getSimpleName() + ":" + e.getMessage());
            throw new ResponseException2("Sub-Certificate could not be verified against Root-Certificate", e);

        }
    }

    /**
     * Helper method to turn a hex string into a byte[] object
     *
     * @param s String containing the hex encoded data
     * @return byte[] representation of the string data
     */
    private byte[] hexToBytes(String s) {
        // Each byte takes two hex digits, for example "0aff" gives {0x0a, (byte) 0xff}. An
        // odd-length string reads past its end and throws StringIndexOutOfBoundsException.
        int len = s.length();
        byte[] data = new byte[len / 2];
        for (int i = 0; i < len; i += 2) {
            // Character.digit returns -1 for a non-hex character, which is folded into the byte
            // instead of raising an error.
            data[i / 2] = (byte) ((Character.digit(s.charAt(i), 16) << 4)
                    + Character.digit(s.charAt(i + 1), 16));
        }
        return data;
    }
}
