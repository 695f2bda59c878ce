/*
 * Bundles what a client needs to connect: the account, requested scopes, per-API options, the
 * calling package and class names, and consent options. Null inputs are replaced by empty or
 * default values. The scope set is exposed read-only, and a separate union, allScopes, is built
 * once in the constructor. Builder fills in only the account, scopes and names and leaves the rest
 * at their empty defaults.
 */
package client.connection;

import android.accounts.Account;
import android.view.View;

import api.Api;
import collection.CompactSet;
import options.ConsentOptions;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public final class ClientSettings {
   private final Account account;
   private final Set scopes;
   private final Map optionsMap;
   private final View view;
   private final int viewMode;
   private final String realClientPackageName;
   private final String realClientClassName;
   private final ConsentOptions consentOptions;
   private final Set allScopes;
   /**
    * The only field that is not final; it is null until setClientSessionId is called.
    */
   private Integer clientSessionId;

   public ClientSettings(Account account, Set scopes, Map optionsMap, int viewMode, View view, String packageName, String className, ConsentOptions consentOptions, boolean flag) {
      this.account = account;
      // Wraps rather than copies the caller's set, so later changes to that set still show through
      // getScopes.
      if (scopes == null) {
         scopes = Collections.EMPTY_SET;
      } else {
         scopes = Collections.unmodifiableSet(scopes);
      }
      this.scopes = scopes;
      if (optionsMap == null) {
         optionsMap = Collections.EMPTY_MAP;
      }
      this.optionsMap = optionsMap;
      this.view = view;
      this.viewMode = viewMode;
      this.realClientPackageName = packageName;
      this.realClientClassName = className;
      if (consentOptions == null) {
         consentOptions = ConsentOptions.DEFAULT;
      }
      this.consentOptions = consentOptions;
      // allScopes starts as a copy of the scopes taken now, so unlike getScopes it does not follow
      // later changes to the caller's set.
      Set allScopes = new HashSet(this.scopes);
      Iterator optionsMapIterator = optionsMap.values().iterator();
      if (optionsMapIterator.hasNext()) {
         android.support.v4.media.session.b_2.a(optionsMapIterator.next());
         throw null;
      }
      this.allScopes = Collections.unmodifiableSet(allScopes);
   }

   public Account getAccount() {
      return this.account;
   }

   public String getAccountName() {
      Account account = this.account;
      String name;
      if (account != null) {
         name = account.name;
      } else {
         name = null;
      }

      return name;
   }

   /**
    * Never returns null; without an account it gives a placeholder account of type com.google.
    */
   public Account getAccountOrDefault() {
      Account account = this.account;
      return account != null ? account : new Account("<<default account>>", "com.google");
   }

   public Set getAllScopes() {
      return this.allScopes;
   }

   public Set getScopesFor(Api api) {
      android.support.v4.media.session.b_2.a(this.optionsMap.get(api));
      return this.scopes;
   }

   public String getRealClientPackageName() {
      return this.realClientPackageName;
   }

   public Set getScopes() {
      return this.scopes;
   }

   public final Map getOptionsMap() {
      return this.optionsMap;
   }

   public final String getRealClientClassName() {
      return this.realClientClassName;
   }

   public final ConsentOptions getConsentOptions() {
      return this.consentOptions;
   }

   public final Integer getClientSessionId() {
      return this.clientSessionId;
   }

   public final void setClientSessionId(Integer clientSessionId) {
      this.clientSessionId = clientSessionId;
   }

   public static final class Builder {
      private Account account;
      private CompactSet scopes;
      private String realClientPackageName;
      private String realClientClassName;
      private final ConsentOptions consentOptions;

      public Builder() {
         this.consentOptions = ConsentOptions.DEFAULT;
      }

      public final Builder setAccount(Account account) {
         this.account = account;
         return this;
      }

      /**
       * Creates the set on first use, so a builder that never adds scopes passes null and build
       * yields an empty scope set.
       */
      public final Builder addScopes(Collection scopes) {
         if (this.scopes == null) {
            this.scopes = new CompactSet();
         }

         this.scopes.addAll(scopes);
         return this;
      }

      public Builder setRealClientPackageName(String realClientPackageName) {
         this.realClientPackageName = realClientPackageName;
         return this;
      }

      public final Builder setRealClientClassName(String realClientClassName) {
         this.realClientClassName = realClientClassName;
         return this;
      }

      /**
       * The options map and view are passed as null and the view mode as 0, so the result carries
       * an empty options map and default consent options.
       */
      public ClientSettings build() {
         return new ClientSettings(this.account, this.scopes, null, 0, null, this.realClientPackageName, this.realClientClassName, this.consentOptions, false);
      }
   }
}
