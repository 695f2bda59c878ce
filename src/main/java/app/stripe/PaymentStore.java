/*
 * Contract to load and save a FormComponentHolder, each taking a continuation argument, and to
 * update it from a raw List.
 */
package app.stripe;

import java.util.List;

import rz.e_2;

public interface PaymentStore {
    Object load(FormComponentHolder formComponentHolder, e_2 continuation);

    Object save(FormComponentHolder formComponentHolder, e_2 continuation);

    /**
     * Unlike load and save, update takes no continuation argument and returns nothing.
     */
    void update(FormComponentHolder formComponentHolder, List list);
}
