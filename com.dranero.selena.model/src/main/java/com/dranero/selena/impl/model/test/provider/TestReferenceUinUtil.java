/*
 * Builds and checks reference unique names that encode the referenced entity's name.
 * createReferenceUin moves the entity's domain into a trailing parameter and places the result in
 * the reference domain. isValidReferenceUin reverses that step and compares the rebuilt name with
 * the referenced name stored inside the reference name.
 */
package com.dranero.selena.impl.model.test.provider;

import com.dranero.selena.model.elements.ModelAccess;
import com.dranero.selena.model.elements.ReferenceUniqueName;
import com.dranero.selena.model.elements.UniqueName;

import java.util.LinkedList;
import java.util.List;

/**
 * Utility for creating sample reference uin
 */
public class TestReferenceUinUtil
{
    public static ReferenceUniqueName createReferenceUin(UniqueName entityUin)
    {
        String oldDomain = entityUin.getDomain();
        List parameters = new LinkedList();
        for (int i = 0; i < entityUin.getParametersCount(); i++)
        {
            parameters.add(entityUin.getParameter(i));
        }
        // Example: an entity in domain test_domain with parameters [p] becomes a base name in
        // domain reference with parameters [p, test_domain], keeping its subdomain, location and
        // name.
        parameters.add(oldDomain);
        UniqueName baseUin = ModelAccess.createUniqueName(REFERENCE_DOMAIN,
                                                          entityUin.getSubDomain(),
                                                          entityUin.getLocation(),
                                                          entityUin.getName(),
                                                          (String[])parameters
                                                              .toArray(new String[parameters
                                                                  .size()]));
        // The entity name is attached unchanged, and isValidReferenceUin later compares against
        // it.
        return ModelAccess.createReferenceUniqueName(baseUin, entityUin);
    }


    public static boolean isValidReferenceUin(UniqueName uin)
    {
        // Plain unique names cannot be reference names, so they fail at once.
        if(!(uin instanceof ReferenceUniqueName))
        {
            return false;
        }
        ReferenceUniqueName referenceUin = (ReferenceUniqueName)uin;
        //simple reference uin validation algorithm :)
        if(REFERENCE_DOMAIN.equals(referenceUin.getDomain()) &&
                referenceUin.getParametersCount() > 0)
        {
            // Reached only in the reference domain with at least one parameter, because the last
            // parameter carries the entity domain; anything else falls through to false.
            UniqueName entityUin = referenceUin.getReferencedUniqueName();
            //read entity UIN
            String shouldBeEntityDomain = referenceUin.getParameter(
                referenceUin.getParametersCount() - 1);
            List shouldBeEntityParameters = new LinkedList();
            // All but the last parameter belong to the entity, so [p, test_domain] rebuilds an
            // entity name in test_domain with parameters [p].
            for (int i = 0; i < referenceUin.getParametersCount() - 1; i++)
            {
                shouldBeEntityParameters.add(referenceUin.getParameter(i));
            }
            UniqueName shouldBeEntityUin = ModelAccess.createUniqueName(shouldBeEntityDomain,
                                                                        referenceUin.getSubDomain(),
                                                                        referenceUin.getLocation(),
                                                                        referenceUin.getName(),
                                                                        (String[])shouldBeEntityParameters
                                                                            .toArray(new String[shouldBeEntityParameters
                                                                                .size()]));
            //compare entityUin and created from reference uin
            return shouldBeEntityUin.equals(entityUin);
        }
        return false;
    }
    
    /**
     * Shared by both methods, so a name built under one value fails validation under another.
     */
    private static String REFERENCE_DOMAIN = "reference";
}
