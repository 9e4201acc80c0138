package com.amazonaws.mobileconnectors.appsync.sigv4;

import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoDevice;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserPool;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserSession;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.AuthenticationContinuation;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.ChallengeContinuation;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.MultiFactorAuthenticationContinuation;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.AuthenticationHandler;

/**
 * Stand-in for the GraphQL client runtime's user-pool auth provider: it hands the signed-in user's
 * id token from the session of the served CognitoUserPool it is given (its current user's tokens,
 * renewed by the pool once expired), which the client sends as the Authorization header.
 */
public class BasicCognitoUserPoolsAuthProvider {
  private final CognitoUserPool userPool;

  public BasicCognitoUserPoolsAuthProvider(CognitoUserPool userPool) {
    this.userPool = userPool;
  }

  /** Null when nobody is signed in; the call then goes without Authorization. */
  public String getLatestAuthToken() {
    final String[] token = new String[1];
    userPool.getCurrentUser().getSession(new AuthenticationHandler() {
      @Override public void onSuccess(CognitoUserSession session, CognitoDevice newDevice) {
        token[0] = session.getIdToken().getJWTToken();
      }
      @Override public void getAuthenticationDetails(AuthenticationContinuation continuation, String userId) { }
      @Override public void getMFACode(MultiFactorAuthenticationContinuation continuation) { }
      @Override public void authenticationChallenge(ChallengeContinuation continuation) { }
      @Override public void onFailure(Exception exception) { }
    });
    return token[0];
  }
}
