/*
 * Activity base for account-manager authentication: onCreate takes the response callback from the
 * launching intent and signals that work continues, a subclass may set a result bundle, and finish
 * sends that bundle, or a canceled error when none was set, before the normal finish.
 */
package com.ixlelix.android.activity;

import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.os.Bundle;

public abstract class AuthenticatorActivityBase extends BaseActivity {
  private AccountAuthenticatorResponse accountAuthenticatorResponse;
  private Bundle resultBundle;

  public final void setResultBundle(Bundle resultBundle) {
    this.resultBundle = resultBundle;
  }

  @Override
  public void finish() {
    if (accountAuthenticatorResponse != null) {
      if (resultBundle != null) {
        accountAuthenticatorResponse.onResult(resultBundle);
      } else {
        accountAuthenticatorResponse.onError(AccountManager.ERROR_CODE_CANCELED, "canceled");
      }
      // Cleared so a later finish call does not answer the same request twice.
      accountAuthenticatorResponse = null;
    }
    super.finish();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    accountAuthenticatorResponse = getIntent().getParcelableExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE);

    if (accountAuthenticatorResponse != null) accountAuthenticatorResponse.onRequestContinued();
  }
}
