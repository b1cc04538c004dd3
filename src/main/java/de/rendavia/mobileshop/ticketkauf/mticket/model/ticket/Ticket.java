package de.rendavia.mobileshop.ticketkauf.mticket.model.ticket;

import de.rendavia.mobileshop.ticketkauf.mticket.common.GsonHolder;
import de.rendavia.mobileshop.ticketkauf.mticket.model.BaseModel;

/**
 * A ticket as the backend sends and the database stores it: meta data and template as signed JSON
 * texts, the certificate that signed them and the optional aztec content.
 */
public class Ticket extends BaseModel {
    private String ticket_id;
    private String host;
    private String purchase_id;
    private String backend_key;
    private String meta;
    private String meta_signature;
    private String template;
    private String template_signature;
    private String certificate;
    private String aztec_content;

    public String getTicketId() {
        return ticket_id;
    }

    public void setTicketId(String ticketId) {
        ticket_id = ticketId;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getPurchaseId() {
        return purchase_id;
    }

    public void setPurchaseId(String purchaseId) {
        purchase_id = purchaseId;
    }

    public String getBackendKey() {
        return backend_key;
    }

    public void setBackendKey(String backendKey) {
        backend_key = backendKey;
    }

    public String getMeta() {
        return meta;
    }

    public void setMeta(String meta) {
        this.meta = meta;
    }

    public String getMetaSignature() {
        return meta_signature;
    }

    public void setMetaSignature(String metaSignature) {
        meta_signature = metaSignature;
    }

    public String getTemplate() {
        return template;
    }

    public void setTemplate(String template) {
        this.template = template;
    }

    public String getTemplateSignature() {
        return template_signature;
    }

    public void setTemplateSignature(String templateSignature) {
        template_signature = templateSignature;
    }

    public String getCertificate() {
        return certificate;
    }

    public void setCertificate(String certificate) {
        this.certificate = certificate;
    }

    public String getAztecContent() {
        return aztec_content;
    }

    public void setAztecContent(String aztecContent) {
        aztec_content = aztecContent;
    }

    /**
     * The meta JSON parsed, or null when there is none.
     */
    public TicketMeta getMetaObject() {
        return meta == null ? null : GsonHolder.getGson().fromJson(meta, TicketMeta.class);
    }

    /**
     * The template JSON parsed, or null when the ticket came without a template.
     */
    public TicketTemplate getTemplateObject() {
        return template == null ? null : GsonHolder.getGson().fromJson(template, TicketTemplate.class);
    }
}
