package app.catalog;

import java.io.Serializable;

/**
 * A customer's loyalty card of one program, as fidelity.json lists it. It is Serializable so it can
 * travel in an Intent. A card with status "V" can be confirmed in CodiceActivity (which then sets
 * "C"); a stored card with status "A" is forgotten.
 */
public class CustomerFidelityItem implements Serializable {

    public int programNumber;
    public int fidelityCode;
    public int customerCode;
    /**
     * Compared as text: "V" may be confirmed, "C" follows confirmation, "A" makes a stored card
     * forgotten; other values pass through.
     */
    public String status;
    public int points;
    public int pointLevel;
    public String cardNumber;
    public String expiryDate;
    public String titleOverride;
    public String descOverride;
    public int categoryId;

}
