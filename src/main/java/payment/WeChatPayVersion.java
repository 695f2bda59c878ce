/*
 * Single-constant enum whose constant carries a fixed string, exposed through getValue. $ENTRIES
 * holds the constants, built once from values() when the class initializes.
 */
package payment;

import enums.EnumEntries;
import enums.EnumEntriesFactory;

public enum WeChatPayVersion {
   WeChatPayV1("wechat_pay_beta=v1");


   private static final EnumEntries<WeChatPayVersion> $ENTRIES;
   private final String value;

   static {
      $ENTRIES = EnumEntriesFactory.create(values());
   }

   WeChatPayVersion(String value) {
      this.value = value;
   }

   public final String getValue() {
      return this.value;
   }
}
