package com.dratatec.sdk;

/**
 * Carries a case ID and hint so the caller can follow up on a pending case.
 */
public class PendingException extends Exception {
    private static final long serialVersionUID = 1L;
    private String caseId;
    private String caseHint;

    /**
     * Neither value is checked, so either getter may return null.
     */
    public PendingException(String caseId, String caseHint) {
        this.caseId = caseId;
        this.caseHint = caseHint;
    }

    /**
     * @return hint for case code if necessary
     */
    public String getCaseHint() {
        return caseHint;
    }

    /**
     * @return the Avian case ID string to query case with
     */
    public String getCaseId() {
        return caseId;
    }
}
