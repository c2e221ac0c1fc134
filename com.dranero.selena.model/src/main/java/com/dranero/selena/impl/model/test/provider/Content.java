/*
 * Shared test constants. They give the uins of two reference collections under the test model
 * root, the metaclass accepted when creating a collection, and a string used as a metaclass that
 * must be refused. They also alias four TestProvider entity uins and build reference uins from
 * three of them. Implementing classes use these names unqualified.
 */
package com.dranero.selena.impl.model.test.provider;

import com.dranero.selena.model.elements.ModelAccess;
import com.dranero.selena.model.elements.ReferenceUniqueName;
import com.dranero.selena.model.elements.UniqueName;

public interface Content {
    static final UniqueName DEFAULT_COLLECTION_UIN = ModelAccess.createUniqueName("TEST", "MODEL_ROOT", "RC-DEFAULT");
    static final UniqueName NEW_COLLECTION_UIN = ModelAccess.createUniqueName("TEST", "MODEL_ROOT", "RC-NEW");
    static final String COLLECTION_METACLASS = "collection";
    static final String WRONG_STRING = "should-never-be-equals";

    static final UniqueName TOP_UIN = TestProvider.UNIQUE_NAME1;
    static final UniqueName MIDDLE_UIN = TestProvider.UNIQUE_NAME2;
    static final UniqueName DEEP_UIN_1 = TestProvider.UNIQUE_NAME3;
    static final UniqueName DEEP_UIN_2 = TestProvider.UNIQUE_NAME31;

    static final ReferenceUniqueName REF_TOP_UIN = TestReferenceUinUtil.createReferenceUin(TOP_UIN);
    static final ReferenceUniqueName REF_MIDDLE_UIN = TestReferenceUinUtil.createReferenceUin(MIDDLE_UIN);
    static final ReferenceUniqueName REF_DEEP_UIN = TestReferenceUinUtil.createReferenceUin(DEEP_UIN_1);
}
