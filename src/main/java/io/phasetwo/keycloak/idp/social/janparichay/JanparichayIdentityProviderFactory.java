package io.phasetwo.keycloak.idp.social.janparichay;

import com.google.auto.service.AutoService;

import org.keycloak.broker.oidc.OAuth2IdentityProviderConfig;
import org.keycloak.broker.provider.AbstractIdentityProviderFactory;
import org.keycloak.broker.social.SocialIdentityProviderFactory;
import org.keycloak.models.IdentityProviderModel;
import org.keycloak.models.KeycloakSession;

/**
 * AutoService writes the service-loader entry for SocialIdentityProviderFactory, which is how
 * Keycloak finds this factory.
 */
@AutoService(SocialIdentityProviderFactory.class)
public class JanparichayIdentityProviderFactory
  extends AbstractIdentityProviderFactory<JanparichayIdentityProvider>
  implements SocialIdentityProviderFactory<JanparichayIdentityProvider> {
	
  /**
   * Also used as the mapper's compatible provider id, so renaming it changes both.
   */
  public static final String PROVIDER_ID = "janparichay";

  /**
   * Returns the user visible name
   */
  @Override
  public String getName() {
    return "Janparichay";
  }

  /**
   * Creates the core identity provider implementation for the Janparichay identity provider
   */
  @Override
  public JanparichayIdentityProvider create(KeycloakSession session, IdentityProviderModel model) {
    // Wraps the stored model in a fresh OAuth2 config on every call, so nothing is cached between
    // sessions.
    return new JanparichayIdentityProvider(session, new OAuth2IdentityProviderConfig(model));
  }

  /**
   * Creates a new, empty OAuth2 config for the Janparichay provider.
   */
  @Override
  public OAuth2IdentityProviderConfig createConfig() {
    return new OAuth2IdentityProviderConfig();
  }

  @Override
  public String getId() {
    return PROVIDER_ID;
  }
}
