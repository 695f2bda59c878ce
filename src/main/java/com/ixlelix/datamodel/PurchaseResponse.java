/*
 * Holds the result of a purchase read from a JSON object: a credit balance converted to pennies, a
 * nested payment record taken from the "reservation" object, and review information. Each
 * JsonReader constructor calls fillFromJSON, which gives field and object callbacks to
 * JsonObjectParser. An IOException is logged, not thrown, so a caller may get a partly filled
 * object and should check getMissingFieldFromJSON. Ordering is delegated to the nested payment
 * record, which orders by reservation id.
 */
package com.ixlelix.datamodel;

import com.ixlelix.json.JsonObjectParser;
import com.ixlelix.json.JsonReader;
import com.ixlelix.util.ErrorLogger;

import java.io.IOException;

public class PurchaseResponse implements JSONDataModel<PurchaseResponse>, JacksonParser {

    /**
     * Credit balance in cents, set only from the "ixlelix_credit_balance" field or the
     * three-argument constructor; null otherwise.
     */
    public Integer ixleLixCreditBalanceInPennies;
    public PaymentResponse paymentResponse;
    public ReviewInformation reviewInformation;

    public PurchaseResponse(){}
    /**
     * Parses at once; an IOException is logged and swallowed, keeping whatever fields were read
     * before the failure.
     */
    public PurchaseResponse(JsonReader reader) {
        try {
            fillFromJSON(reader);
        }
        catch (IOException ex) {
            ErrorLogger.log("Error filling PurchaseResponse", ex);
        }
    }

    public PurchaseResponse(PaymentResponse paymentResponse, Integer ixleLixCreditBalanceInPennies, ReviewInformation reviewInformation) {
        this.paymentResponse = paymentResponse;
        this.ixleLixCreditBalanceInPennies = ixleLixCreditBalanceInPennies;
        this.reviewInformation = reviewInformation;
    }

    @Override
    public boolean jsonDataIsEqual(PurchaseResponse other) {
        // Calls equals or jsonDataIsEqual on this object's balance, payment and review, so all
        // three must be non-null here; nested records use their own jsonDataIsEqual.
        return ixleLixCreditBalanceInPennies.equals(other.ixleLixCreditBalanceInPennies)
            && paymentResponse.jsonDataIsEqual(other.paymentResponse)
            && reviewInformation.jsonDataIsEqual(other.reviewInformation);
    }

    @Override
    public int compareTo(PurchaseResponse other) {
        // Orders purchases by their payment records, which compare reservation ids, so both
        // payment responses and their ids must be present.
        return paymentResponse.compareTo(other.paymentResponse);
    }

    @Override
    public String getMissingFieldFromJSON() {
        // Reports "paymentResponse" when no reservation object was read, otherwise the nested
        // record's first missing field or null; the credit balance and review information are not
        // required.
        return paymentResponse == null ? "paymentResponse" :
            paymentResponse.getMissingFieldFromJSON() != null ? paymentResponse.getMissingFieldFromJSON() : null;
    }

    @Override
    public void fillFromJSON(JsonReader reader) throws IOException {
        JsonObjectParser.parse(reader, new JsonObjectParser.JsonFieldHandler() {
            @Override
            public boolean onObject(String fieldName, JsonReader reader) throws IOException {
                switch(fieldName) {
                    case "reservation":
                        paymentResponse = new PaymentResponse(reader);
                        break;
                    case "review_information":
                        reviewInformation = new ReviewInformation(reader);
                        break;
                    default:
                        return false;
                }
                return true;
            }

            @Override
            public void onField(String fieldName, JsonReader reader) throws IOException {
                switch(fieldName) {
                    // A value of 12.5 becomes 1250; the int cast truncates, so any fraction of a
                    // penny is dropped. Other field names read no value here.
                    case "ixlelix_credit_balance":
                        // the server sends dollars; stored as pennies
                        ixleLixCreditBalanceInPennies = (int)(100 * reader.nextFloat());
                        break;
                }
            }
        }, false);
    }

    /**
     * Payment details of one reservation (ids, barcode payload, cancellation window and
     * instructions), all filled from scalar JSON fields.
     */
    public static class PaymentResponse implements JSONDataModel<PaymentResponse>, JacksonParser {
        public Long reservationId;
        public String displayId;
        public String barcodeContent;
        public Integer cancellationMinutes;
        public String postPurchaseInstructions;

        public PaymentResponse(){}
        public PaymentResponse(JsonReader reader) {
            try {
                fillFromJSON(reader);
            }
            catch (IOException ex) {
                ErrorLogger.log("Error filling PaymentResponse", ex);
            }
        }

        public PaymentResponse(
                Long reservationId,
                String displayId,
                String barcodeContent,
                Integer cancellationMinutes,
                String postPurchaseInstructions) {
            this.reservationId = reservationId;
            this.displayId = displayId;
            this.barcodeContent = barcodeContent;
            this.cancellationMinutes = cancellationMinutes;
            this.postPurchaseInstructions = postPurchaseInstructions;
        }

        @Override
        public boolean jsonDataIsEqual(PaymentResponse other) {
            // Calls equals on each field of this side, so all five must be non-null here.
            return reservationId.equals(other.reservationId)
                && displayId.equals(other.displayId)
                && barcodeContent.equals(other.barcodeContent)
                && cancellationMinutes.equals(other.cancellationMinutes)
                && postPurchaseInstructions.equals(other.postPurchaseInstructions);
        }

        @Override
        public int compareTo(PaymentResponse other) {
            return reservationId.compareTo(other.reservationId);
        }

        @Override
        public String getMissingFieldFromJSON() {
            // Only reservationId and barcodeContent are required, checked in that order; the
            // display id, cancellation minutes and instructions may be absent.
            return reservationId == null ? "reservationlId" : barcodeContent == null ? "barcodeContent" :  null;
        }

        @Override
        public void fillFromJSON(JsonReader reader) throws IOException {
            JsonObjectParser.parse(reader, new JsonObjectParser.JsonFieldHandler() {
                @Override
                public void onField(String fieldName, JsonReader reader) throws IOException {

                    // Each known name reads exactly one value of the expected JSON type; unknown
                    // names read nothing here.
                    switch(fieldName) {
                        case "reservation_id":
                            reservationId = reader.nextLong();
                            break;
                        case "display_id":
                            displayId = reader.nextString();
                            break;
                        case "barcode_content":
                            barcodeContent = reader.nextString();
                            break;
                        case "cancellation_minutes":
                            cancellationMinutes = reader.nextInt();
                            break;
                        case "post_purchase_instructions":
                            postPurchaseInstructions = reader.nextString();
                            break;
                    }
                }
            }, false);
        }
    }

}
