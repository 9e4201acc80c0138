package com.amazonaws.mobileconnectors.appsync.sigv4;

import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserPool;
import com.pg.victoria.stubs.userpool.LocalUserPool;

/**
 * Stand-in for the GraphQL client runtime's user-pool auth provider: it hands the signed-in user's
 * id token from the sign-in stand-in (LocalUserPool), which the client sends as the Authorization
 * header.
 */
public class BasicCognitoUserPoolsAuthProvider {
  public BasicCognitoUserPoolsAuthProvider(CognitoUserPool userPool) {
  }

  /** Null when nobody is signed in; the call then goes without Authorization. */
  public String getLatestAuthToken() {
    try {
      return LocalUserPool.getInstance().getTokens().getIdToken().getTokenString();
    } catch (Exception e) {
      return null;
    }
  }
}
