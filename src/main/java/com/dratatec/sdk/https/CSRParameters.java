/*
 * Request body for the CSR endpoint; Gson writes its single field as JSON.
 */
package com.dratatec.sdk.https;

final class CSRParameters {

  private String csr;

  CSRParameters(String csr) {
    this.csr = csr;
  }

  String getCsr() {
    return csr;
  }

}
