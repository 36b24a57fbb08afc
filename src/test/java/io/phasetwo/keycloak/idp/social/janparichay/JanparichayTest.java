/*
 * Loads the provider and its mapper through Java's ServiceLoader, so the tests also check that
 * their factory registrations exist. JUnit gives each test a fresh model. signIn feeds a fixed
 * five-claim profile, so assertions can compare one joined string.
 */
package io.phasetwo.keycloak.idp.social.janparichay;

import static org.junit.jupiter.api.Assertions.*;

import com.fasterxml.jackson.databind.ObjectMapper;
import java.util.*;
import org.junit.jupiter.api.Test;
import org.keycloak.broker.provider.*;
import org.keycloak.broker.social.SocialIdentityProviderFactory;
import org.keycloak.models.*;
import org.keycloak.provider.*;

class JanparichayTest {
  IdentityProviderModel model = new IdentityProviderModel();

  <T extends ProviderFactory<?>> T load(Class<T> type, String id) {
    // Returns the first factory whose id matches, otherwise null.
    for (T f : ServiceLoader.load(type)) if (f.getId().equals(id)) return f;
    return null;
  }

  JanparichayIdentityProvider provider() {
    return (JanparichayIdentityProvider) load(SocialIdentityProviderFactory.class, "janparichay").create(null, model);
  }

  BrokeredIdentityContext signIn() {
    model.setEnabled(true);
    return provider().extractIdentityFromProfile(null, new ObjectMapper().valueToTree(
        Map.of("sub", "1", "preferred_username", "u", "email", "e", "given_name", "G", "family_name", "F")));
  }

  @Test
  void keycloakFindsProvider() {
    // Only tokenUrl is preset, so the provider must fill in the authorization URL but keep x.
    model.getConfig().put("tokenUrl", "x");
    var config = provider().getConfig();
    assertEquals("https://janparichay.meripehchaan.gov.in/pnv1/oauth2/authorize x", config.getAuthorizationUrl() + " " + config.getTokenUrl());
  }

  @Test
  void signInGivesIdentity() {
    var u = signIn();
    // sub 1, username u, email e, given name G and family name F join to 1ueGF.
    assertEquals("1ueGF", u.getId() + u.getUsername() + u.getEmail() + u.getFirstName() + u.getLastName());
  }

  @Test
  void mapperImportsProfileField() {
    var mapper = load(IdentityProviderMapper.class, "janparichay-user-attribute-mapper");
    assertEquals(List.of("janparichay"), List.of(mapper.getCompatibleProviders()));
    var mapping = new IdentityProviderMapperModel();
    mapping.setConfig(Map.of("jsonField", "email", "userAttribute", "mail"));
    var u = signIn();
    // The mapper reads the profile stored on the context and copies its email value e into the
    // attribute mail.
    mapper.preprocessFederatedIdentity(null, null, mapping, u);
    assertEquals("e", u.getUserAttribute("mail"));
  }

  @Test
  void versionReportsBuild() {
    assertEquals("1.0.0-SNAPSHOT (commit 17f3e25c @ 2023-07-17T07:01:54.172Z)", io.phasetwo.Version.getLongVersion());
  }
}
