/*
 * Sets up a Keycloak OAuth2 social identity provider for one fixed external service and turns that
 * service's user-details JSON into a brokered identity. The constructor fills in the
 * authorization, token and user-info endpoints only where the configuration leaves them null.
 * After the token exchange, doGetFederatedIdentity fetches the user-info endpoint with the access
 * token and passes the JSON to extractIdentityFromProfile. That method copies the standard claims
 * and keeps the raw profile for attribute mappers.
 */
package io.phasetwo.keycloak.idp.social.janparichay;

import com.fasterxml.jackson.databind.JsonNode;
import org.keycloak.broker.oidc.AbstractOAuth2IdentityProvider;
import org.keycloak.broker.oidc.OAuth2IdentityProviderConfig;
import org.keycloak.broker.oidc.mappers.AbstractJsonUserAttributeMapper;
import org.keycloak.broker.provider.BrokeredIdentityContext;
import org.keycloak.broker.provider.IdentityBrokerException;
import org.keycloak.broker.social.SocialIdentityProvider;
import org.keycloak.events.EventBuilder;
import org.keycloak.models.KeycloakSession;

public class JanparichayIdentityProvider
  extends AbstractOAuth2IdentityProvider<OAuth2IdentityProviderConfig>
  implements SocialIdentityProvider<OAuth2IdentityProviderConfig> {

  private static final String URL = "https://janparichay.meripehchaan.gov.in/pnv1";

  public JanparichayIdentityProvider(KeycloakSession session, OAuth2IdentityProviderConfig config) {
    super(session, config);
    // The check is for null only, so an empty string already in the config is kept and not
    // replaced.
    if (config.getAuthorizationUrl() == null) config.setAuthorizationUrl(URL + "/oauth2/authorize");
    if (config.getTokenUrl() == null) config.setTokenUrl(URL + "/salt/api/oauth2/token");
    if (config.getUserInfoUrl() == null) config.setUserInfoUrl(URL + "/salt/api/oauth2/userdetails");
  }

  @Override
  protected String getDefaultScopes() {
    return "openid";
  }

  @Override
  protected BrokeredIdentityContext doGetFederatedIdentity(String accessToken) {
    try {
      // Passing a null event works because extractIdentityFromProfile never reads it. Any HTTP or
      // JSON failure is wrapped into one broker error.
      return extractIdentityFromProfile(null, buildUserInfoRequest(accessToken, getConfig().getUserInfoUrl()).asJson());
    } catch (Exception e) {
      throw new IdentityBrokerException("Could not read the Janparichay profile", e);
    }
  }

  @Override
  protected BrokeredIdentityContext extractIdentityFromProfile(EventBuilder event, JsonNode profile) {
    var identity = new BrokeredIdentityContext(getJsonProperty(profile, "sub"), getConfig());
    identity.setUsername(getJsonProperty(profile, "preferred_username"));
    identity.setEmail(getJsonProperty(profile, "email"));
    identity.setFirstName(getJsonProperty(profile, "given_name"));
    identity.setLastName(getJsonProperty(profile, "family_name"));
    // Stores the whole profile under the provider alias, so JSON attribute mappers can later copy
    // fields that the claims above skip.
    AbstractJsonUserAttributeMapper.storeUserProfileForMapper(identity, profile, getConfig().getAlias());
    return identity;
  }
}
