/*
 * Declares the single method through which a Hilt component injects an InvoiceDetailActivity.
 */
package com.cynenix.mobility.screens.invoices;

public interface InvoiceDetailActivity_GeneratedInjector {
  void injectInvoiceDetailActivity(InvoiceDetailActivity invoiceDetailActivity);
}
