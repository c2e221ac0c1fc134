/*
 * Adapts raw Enumeration and Iterator sources to the model's typed enumeration interfaces. Each
 * factory returns an anonymous wrapper that holds the source and reads through it on demand,
 * copying nothing. hasMoreElements asks the source, nextElement advances it, and the typed next
 * calls nextElement and casts the result. Wrappers over one source share its position, and the
 * source's own rules about concurrent changes still apply. An element of the wrong type is caught
 * only when next reads it, as a ClassCastException.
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
import java.util.Iterator;

public abstract class EnumerationConverter
{
    /**
     * A null enumeration still builds a wrapper; the failure comes later, as a
     * NullPointerException on the first hasMoreElements or nextElement call.
     */
    public static UniqueNameEnumeration toUniqueNameEnumeration(final Enumeration enumeration)
    {
        return new UniqueNameEnumeration()
        {
            public boolean hasMoreElements()
            {
                // Asks the source directly, so elements already consumed through another handle on
                // the same source are not seen here.
                return enumeration.hasMoreElements();
            }

            public Object nextElement()
            {
                return enumeration.nextElement();
            }

            public UniqueName next()
            {
                // Example: from a source holding a UniqueName and then a String, the first next
                // returns the name. The second next takes the String from the source and then
                // throws ClassCastException, so that element is gone from the source.
                return (UniqueName)nextElement();
            }
        };
    }

    /**
     * Iterator form of the same adapter: hasMoreElements maps to hasNext and nextElement to next,
     * and the wrapper has no method that reaches the iterator's remove.
     */
    public static UniqueNameEnumeration toUniqueNameEnumeration(final Iterator iter)
    {
        return new UniqueNameEnumeration()
        {
            public boolean hasMoreElements()
            {
                return iter.hasNext();
            }

            public Object nextElement()
            {
                // Advances the iterator even when the typed next then fails its cast.
                return iter.next();
            }

            public UniqueName next()
            {
                return (UniqueName)nextElement();
            }
        };
    }

    /**
     * Only an Iterator overload exists for ReferenceUniqueName elements.
     */
    public static ReferenceUniqueNameEnumeration toReferenceUniqueNameEnumeration(final Iterator iter)
    {
        return new ReferenceUniqueNameEnumeration()
        {
            public boolean hasMoreElements()
            {
                return iter.hasNext();
            }

            public Object nextElement()
            {
                return iter.next();
            }

            public ReferenceUniqueName next()
            {
                return (ReferenceUniqueName)nextElement();
            }
        };
    }

    /**
     * Null elements pass through, because a cast of null to String succeeds, so next returns null
     * for them. Callers must use hasMoreElements, not a null check, to find the end.
     */
    public static StringEnumeration toStringEnumeration(final Enumeration enumeration)
    {
        return new StringEnumeration()
        {
            public boolean hasMoreElements()
            {
                return enumeration.hasMoreElements();
            }

            public Object nextElement()
            {
                // Returns the element uncast, so loops that use only nextElement never fail on a
                // wrong type.
                return enumeration.nextElement();
            }

            public String next()
            {
                return (String)nextElement();
            }
        };
    }

    /**
     * Iterator form of the String adapter; calling next past the end passes on whatever the
     * iterator throws.
     */
    public static StringEnumeration toStringEnumeration(final Iterator iter)
    {
        return new StringEnumeration()
        {
            public boolean hasMoreElements()
            {
                return iter.hasNext();
            }

            public Object nextElement()
            {
                return iter.next();
            }

            public String next()
            {
                return (String)nextElement();
            }
        };
    }

    /**
     * The cast to Element is applied as each element is read; nothing is checked when the wrapper
     * is built.
     */
    public static ElementEnumeration toElementEnumeration(final Enumeration enumeration)
    {
        return new ElementEnumeration()
        {
            public boolean hasMoreElements()
            {
                return enumeration.hasMoreElements();
            }

            public Object nextElement()
            {
                return enumeration.nextElement();
            }

            public Element next()
            {
                return (Element)nextElement();
            }
        };
    }

    /**
     * Iterator form of the Element adapter, with the same cast as each element is read.
     */
    public static ElementEnumeration toElementEnumeration(final Iterator iter)
    {
        return new ElementEnumeration()
        {
            public boolean hasMoreElements()
            {
                return iter.hasNext();
            }

            public Object nextElement()
            {
                return iter.next();
            }

            public Element next()
            {
                return (Element)nextElement();
            }
        };
    }

    /**
     * The Entity adapter exists only for Enumeration sources.
     */
    public static EntityEnumeration toEntityEnumeration(final Enumeration enumeration)
    {
        return new EntityEnumeration()
        {
            public boolean hasMoreElements()
            {
                return enumeration.hasMoreElements();
            }

            public Object nextElement()
            {
                return enumeration.nextElement();
            }

            public Entity next()
            {
                return (Entity)nextElement();
            }
        };
    }

    /**
     * Reading this wrapper advances the source, so those elements cannot be read again through
     * another wrapper on the same source.
     */
    public static PropertyEnumeration toPropertyEnumeration(final Enumeration enumeration)
    {
        return new PropertyEnumeration()
        {
            public boolean hasMoreElements()
            {
                return enumeration.hasMoreElements();
            }

            public Object nextElement()
            {
                return enumeration.nextElement();
            }

            public Property next()
            {
                return (Property)nextElement();
            }
        };
    }

    /**
     * Iterator form of the Property adapter.
     */
    public static PropertyEnumeration toPropertyEnumeration(final Iterator iter)
    {
        return new PropertyEnumeration()
        {
            public boolean hasMoreElements()
            {
                return iter.hasNext();
            }

            public Object nextElement()
            {
                return iter.next();
            }

            public Property next()
            {
                return (Property)nextElement();
            }
        };
    }

    /**
     * The ReferenceCollection adapter exists only for Enumeration sources.
     */
    public static ReferenceCollectionEnumeration toReferenceCollectionEnumeration(final Enumeration enumeration)
    {
        return new ReferenceCollectionEnumeration()
        {
            public boolean hasMoreElements()
            {
                return enumeration.hasMoreElements();
            }

            public Object nextElement()
            {
                return enumeration.nextElement();
            }

            public ReferenceCollection next()
            {
                return (ReferenceCollection)nextElement();
            }
        };
    }

    /**
     * Reference adapter over an Enumeration, with the cast applied as each element is read.
     */
    public static ReferenceEnumeration toReferenceEnumeration(final Enumeration enumeration)
    {
        return new ReferenceEnumeration()
        {
            public boolean hasMoreElements()
            {
                return enumeration.hasMoreElements();
            }

            public Object nextElement()
            {
                return enumeration.nextElement();
            }

            public Reference next()
            {
                return (Reference)nextElement();
            }
        };
    }

    /**
     * Iterator form of the Reference adapter.
     */
    public static ReferenceEnumeration toReferenceEnumeration(final Iterator iter)
    {
        return new ReferenceEnumeration()
        {
            public boolean hasMoreElements()
            {
                return iter.hasNext();
            }

            public Object nextElement()
            {
                return iter.next();
            }

            public Reference next()
            {
                return (Reference)nextElement();
            }
        };
    }

    /**
     * Wraps an iterator as a ParticipantEnumeration
     * @return the iterator's elements, each cast to Participant as it is read
     * */
    public static ParticipantEnumeration toParticipantEnumeration(final Iterator iterator)
    {
        // Elements that other code takes from the iterator never reach this wrapper, since both
        // read the same position.
        return new ParticipantEnumeration()
        {
            public boolean hasMoreElements()
            {
                return iterator.hasNext();
            }

            public Object nextElement()
            {
                return iterator.next();
            }

            public Participant next()
            {
                return (Participant)nextElement();
            }
        };
    }

    /**
     * Enumeration form of the Participant adapter; the parameter is final so the anonymous class
     * can capture it.
     */
    public static ParticipantEnumeration toParticipantEnumeration(final Enumeration enumeration)
    {
        return new ParticipantEnumeration()
        {
            public boolean hasMoreElements()
            {
                return enumeration.hasMoreElements();
            }

            public Object nextElement()
            {
                return enumeration.nextElement();
            }

            public Participant next()
            {
                return (Participant)nextElement();
            }
        };
    }

}
