/*
 * Hands out shared, stateless empty enumerations, one for each typed enumeration interface of the
 * model. Each getter returns the same static instance on every call. On each instance
 * hasMoreElements is always false, and both nextElement and the typed next return null.
 * getEnumeration and getInstance return the entity instance as a plain Enumeration for callers
 * that need no element type.
 */
package com.dranero.selena.model.util;

import com.dranero.selena.model.elements.Element;
import com.dranero.selena.model.elements.Entity;
import com.dranero.selena.model.elements.Participant;
import com.dranero.selena.model.elements.Property;
import com.dranero.selena.model.elements.Reference;
import com.dranero.selena.model.elements.ReferenceCollection;
import com.dranero.selena.model.elements.ReferenceUniqueName;
import com.dranero.selena.model.elements.UniqueName;
import com.dranero.selena.model.enum_.ElementEnumeration;
import com.dranero.selena.model.enum_.EntityEnumeration;
import com.dranero.selena.model.enum_.ParticipantEnumeration;
import com.dranero.selena.model.enum_.PropertyEnumeration;
import com.dranero.selena.model.enum_.ReferenceCollectionEnumeration;
import com.dranero.selena.model.enum_.ReferenceEnumeration;
import com.dranero.selena.model.enum_.ReferenceUniqueNameEnumeration;
import com.dranero.selena.model.enum_.StringEnumeration;
import com.dranero.selena.model.enum_.UniqueNameEnumeration;

import java.util.Enumeration;

public class EmptyEnumeration
{
    /**
     * Every call returns the same object; it has no fields, so sharing it between any number of
     * callers changes nothing.
     */
    public static UniqueNameEnumeration getUniqueNameEnumeration()
    {
        return uniqueNameEnumeration;
    }

    public static ReferenceUniqueNameEnumeration getReferenceUniqueNameEnumeration()
    {
        return referenceUniqueNameEnumeration;
    }

    public static StringEnumeration getStringEnumeration()
    {
        return stringEnumeration;
    }

    public static PropertyEnumeration getPropertyEnumeration()
    {
        return propertyEnumeration;
    }

    public static ElementEnumeration getElementEnumeration()
    {
        return elementEnumeration;
    }

    public static EntityEnumeration getEntityEnumeration()
    {
        return entityEnumeration;
    }

    public static ReferenceEnumeration getReferenceEnumeration()
    {
        return referenceEnumeration;
    }

    public static ReferenceCollectionEnumeration getReferenceCollectionEnumeration()
    {
        return referenceCollectionEnumeration;
    }

    public static ParticipantEnumeration getParticipantEnumeration()
    {
        return participantEnumeration;
    }

    /**
     * Returns the entity instance typed as a plain Enumeration; because it yields nothing, any
     * caller can use it whatever element type it expects.
     */
    public static Enumeration getEnumeration()
    {
        return entityEnumeration;
    }

    /**
     * Returns the same object as getEnumeration.
     */
    public static Enumeration getInstance()
    {
        return entityEnumeration;
    }

    /**
     * The static fields are set when the class is initialized, which happens before any of the
     * static getters above can run, so none of them returns null even though the fields are
     * declared later.
     */
    private static UniqueNameEnumeration uniqueNameEnumeration = new UniqueNameEnumeration()
    {
        public boolean hasMoreElements()
        {
            // Always false, so a loop guarded by hasMoreElements ends at once.
            return false;
        }

        public Object nextElement()
        {
            // Returns null rather than throwing, so a caller that ignores hasMoreElements gets
            // null instead of an exception.
            return null;
        }

        public UniqueName next()
        {
            return null;
        }
    };
    /**
     * Empty ReferenceUniqueName enumeration, returned by getReferenceUniqueNameEnumeration.
     */
    private static ReferenceUniqueNameEnumeration referenceUniqueNameEnumeration =
        new ReferenceUniqueNameEnumeration()
    {
        public boolean hasMoreElements()
        {
            return false;
        }

        public Object nextElement()
        {
            return null;
        }

        public ReferenceUniqueName next()
        {
            return null;
        }
    };
    /**
     * Empty String enumeration, returned by getStringEnumeration.
     */
    private static StringEnumeration stringEnumeration = new StringEnumeration()
    {
        public boolean hasMoreElements()
        {
            return false;
        }

        public Object nextElement()
        {
            return null;
        }

        public String next()
        {
            return null;
        }
    };
    /**
     * Empty Property enumeration, returned by getPropertyEnumeration.
     */
    private static PropertyEnumeration propertyEnumeration = new PropertyEnumeration()
    {
        public boolean hasMoreElements()
        {
            return false;
        }

        public Object nextElement()
        {
            return null;
        }

        public Property next()
        {
            return null;
        }
    };
    /**
     * Empty Element enumeration, returned by getElementEnumeration.
     */
    private static ElementEnumeration elementEnumeration = new ElementEnumeration()
    {
        public boolean hasMoreElements()
        {
            return false;
        }

        public Object nextElement()
        {
            return null;
        }

        public Element next()
        {
            return null;
        }
    };
    /**
     * Empty Entity enumeration, returned by getEntityEnumeration, getEnumeration and getInstance.
     */
    private static EntityEnumeration entityEnumeration = new EntityEnumeration()
    {
        public boolean hasMoreElements()
        {
            return false;
        }

        public Object nextElement()
        {
            return null;
        }

        public Entity next()
        {
            return null;
        }
    };
    /**
     * Empty ReferenceCollection enumeration, returned by its own getter.
     */
    private static ReferenceCollectionEnumeration referenceCollectionEnumeration =
        new ReferenceCollectionEnumeration()
    {
        public boolean hasMoreElements()
        {
            return false;
        }

        public Object nextElement()
        {
            return null;
        }

        public ReferenceCollection next()
        {
            return null;
        }
    };
    /**
     * Empty Reference enumeration, returned by getReferenceEnumeration.
     */
    private static ReferenceEnumeration referenceEnumeration = new ReferenceEnumeration()
    {
        public boolean hasMoreElements()
        {
            return false;
        }

        public Object nextElement()
        {
            return null;
        }

        public Reference next()
        {
            return null;
        }
    };
    /**
     * Empty Participant enumeration, returned by getParticipantEnumeration.
     */
    private static ParticipantEnumeration participantEnumeration = new ParticipantEnumeration()
    {
        public boolean hasMoreElements()
        {
            return false;
        }

        public Object nextElement()
        {
            return null;
        }

        public Participant next()
        {
            return null;
        }
    };

}
