/*
 * Holder for two int codes, job status and payment type, both 0 until set. Being Serializable, it
 * can be put into an Intent or Bundle as a Serializable extra.
 */
package cn.cyritra.app.driver.model;

import java.io.Serializable;

/**
 * An order's state as the older getrequest call reports it.
 */
public class RequestDetail implements Serializable {

    /**
     * Codes are stored as given; this class gives them no meaning and no range.
     */
    private int jobStatus;
    private int paymentType;

    public int getJobStatus() {
        return jobStatus;
    }

    public void setJobStatus(int jobStatus) {
        this.jobStatus = jobStatus;
    }

    public int getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(int paymentType) {
        this.paymentType = paymentType;
    }
}
