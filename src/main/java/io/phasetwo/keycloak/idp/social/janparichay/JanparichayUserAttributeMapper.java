/*
 * Registers a JSON user-attribute mapper through AutoService as an IdentityProviderMapper. The
 * base class does the mapping, and this class only supplies the mapper id and the Janparichay
 * provider id it works with.
 */
package io.phasetwo.keycloak.idp.social.janparichay;

import com.google.auto.service.AutoService;

import org.keycloak.broker.oidc.mappers.AbstractJsonUserAttributeMapper;
import org.keycloak.broker.provider.IdentityProviderMapper;

@AutoService(IdentityProviderMapper.class)
public class JanparichayUserAttributeMapper extends AbstractJsonUserAttributeMapper {
    public static final String PROVIDER_ID = "janparichay-user-attribute-mapper";

    /**
     * The one entry is the factory's PROVIDER_ID, which ties this mapper to Janparichay identity
     * providers.
     */
    private static final String[] COMPATIBLE_PROVIDERS = new String[] {
      JanparichayIdentityProviderFactory.PROVIDER_ID
    };

    @Override
    public String[] getCompatibleProviders() {
        return COMPATIBLE_PROVIDERS;
    }

    @Override
    public String getId() {
        return PROVIDER_ID;
    }

}
