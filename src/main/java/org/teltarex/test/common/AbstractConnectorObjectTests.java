/*
 * Parameterized JUnit tests that run every test once per object class returned by classes(), here
 * account and group, against the connector held by the base class. The tests check username
 * resolution, listing, exact and partial name or uid filters, paging with a cookie, ascending
 * versus descending sort, and sync. Expected values come from properties looked up per object
 * class through getProperty. The paging and sort tests also need a filter property named after the
 * object class value. The sync test is skipped when the connector does not offer sync.
 */
package org.teltarex.test.common;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.teltarex.framework.api.operations.SyncApiOp;
import org.teltarex.framework.common.exceptions.UnknownUidException;
import org.teltarex.framework.common.objects.Attribute;
import org.teltarex.framework.common.objects.ConnectorObject;
import org.teltarex.framework.common.objects.Name;
import org.teltarex.framework.common.objects.ObjectClass;
import org.teltarex.framework.common.objects.OperationOptions;
import org.teltarex.framework.common.objects.OperationOptionsBuilder;
import org.teltarex.framework.common.objects.SearchResult;
import org.teltarex.framework.common.objects.SortKey;
import org.teltarex.framework.common.objects.SyncToken;
import org.teltarex.framework.common.objects.Uid;
import org.teltarex.framework.common.objects.filter.Filter;
import org.teltarex.framework.common.objects.filter.FilterBuilder;
import org.junit.Assert;
import org.junit.Assume;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.Parameterized;

@RunWith(value = Parameterized.class)
public abstract class AbstractConnectorObjectTests extends AbstractConnectorTests {

    /**
     * Object class of the current parameterized run, set once by the constructor and passed to
     * every property lookup and connector call below.
     */
    protected ObjectClass _oc;

    /**
     * Each inner array is one argument set for the constructor, so every test method runs twice;
     * the name pattern labels each run with the object class.
     */
    @Parameterized.Parameters(name = "{0}")
    public static Collection<ObjectClass[]> classes() {
        // Building a list of ObjectClass as [[ObjectClass1], [ObjectClass2].. [ObjectClassN]]
        return Arrays.asList(new ObjectClass[][] { { ObjectClass.ACCOUNT }, { ObjectClass.GROUP } });
    }

    public AbstractConnectorObjectTests(ObjectClass oc) {
        this._oc = oc;
    }

    @Test
    public void resolve() {

        logger.info("Running resolve " + _oc.getObjectClassValue());
        OperationOptions options = new OperationOptionsBuilder().build();
        // Try existent
        Uid uid = testConnector.resolveUsername(_oc, getProperty("ok.name"), options);
        Assert.assertEquals(uid.getUidValue(), getProperty("ok.uid"));
        try {
            // Try non-existent
            testConnector.resolveUsername(_oc, getProperty("unknown.name"), options);
            // Assert.fail throws an AssertionError, which the UnknownUidException catch does not
            // swallow, so a lookup that returns normally fails the test.
            Assert.fail("Expected UnknownUidException");
        } catch (UnknownUidException uue) {
            // Ignore
        }

    }

    @Test
    public void list() {

        logger.info("Running list " + _oc.getObjectClassValue());
        // A null filter is handed to the base-class helper, and the test only demands a non-empty
        // result.
        List<ConnectorObject> items = getObjects(null);
        Assert.assertNotEquals(items.size(), 0);
    }

    @Test
    public void eqNAME() {

        logger.info("eqNAME...");
        // Both name and uid of the single match are checked, which again ties ok.name and ok.uid
        // to one object.
        ConnectorObject item = getObject(FilterBuilder.equalTo(new Name(getProperty("ok.name"))));
        Assert.assertEquals(item.getName().getNameValue(), getProperty("ok.name"));
        Assert.assertEquals(item.getUid().getUidValue(), getProperty("ok.uid"));
    }

    @Test
    public void eqUID() {

        logger.info("eqUID...");
        ConnectorObject item = getObject(FilterBuilder.equalTo(new Uid(getProperty("ok.uid"))));
        Assert.assertEquals(item.getName().getNameValue(), getProperty("ok.name"));
        Assert.assertEquals(item.getUid().getUidValue(), getProperty("ok.uid"));
    }

    @Test
    public void printFullObject() {

        logger.info("Printing...");
        // No options are set here, unlike the paging, sort and sync tests, which restrict
        // attributes to Uid and Name; this test prints what comes back and asserts nothing about
        // it.
        OperationOptions getAllAttributes = new OperationOptionsBuilder().build();
        ConnectorObject item = getObject(_oc, FilterBuilder.equalTo(new Uid(getProperty("ok.uid"))), getAllAttributes);
        for (Attribute attr : item.getAttributes()) {
            System.out.println(attr.toString());
        }
    }

    @Test
    public void swNAME() {

        logger.info("swNAME...");
        String name = getProperty("ok.name");
        // Drops the last character, so a name "alice" searches for the prefix "alic"; a
        // one-character name gives an empty prefix, and an empty name makes substring throw.
        String firstLetters = name.substring(0, name.length() - 1);
        List<ConnectorObject> items = getObjects(FilterBuilder.startsWith(new Name(firstLetters)));
        Assert.assertNotEquals(items.size(), 0);
        for (ConnectorObject co : items) {
            Assert.assertTrue(co.getName().getNameValue().startsWith(firstLetters));
            System.out.println(co);
        }
    }

    @Test
    public void ewNAME() {

        logger.info("ewNAME...");
        String name = getProperty("ok.name");
        // Drops the first character, so "alice" searches for the suffix "lice".
        String lastLetters = name.substring(1);
        List<ConnectorObject> items = getObjects(FilterBuilder.endsWith(new Name(lastLetters)));
        Assert.assertNotEquals(items.size(), 0);
        for (ConnectorObject co : items) {
            Assert.assertTrue(co.getName().getNameValue().endsWith(lastLetters));
        }
    }

    @Test
    public void coNAME() {

        logger.info("coNAME...");
        String name = getProperty("ok.name");
        // Drops both ends, so "alice" searches for "lic"; the name needs at least two characters
        // or substring throws.
        String stringInTheMiddle = name.substring(1, name.length() - 1);
        List<ConnectorObject> items = getObjects(FilterBuilder.contains(new Name(stringInTheMiddle)));
        Assert.assertNotEquals(items.size(), 0);
        for (ConnectorObject co : items) {
            Assert.assertTrue(co.getName().getNameValue().contains(stringInTheMiddle));
        }
    }

    @Test
    public void searchPaginate() {

        Filter filter;
        try {
            // An IllegalArgumentException from the property lookup is taken to mean the key is
            // absent, and the test fails with the key name.
            filter = properties.getProperty(_oc.getObjectClassValue() + ".paginationFilter", Filter.class);
        } catch (IllegalArgumentException iae) {
            // Property is not defined
            Assert.fail("Missing configuration element: " + _oc.getObjectClassValue() + ".paginationFilter");
            // Unreachable at run time, but the compiler does not know Assert.fail throws, so this
            // return keeps filter definitely assigned.
            return;
        }

        // Create an OperationOptionsBuilder that gets 2 first objects
        OperationOptions optionsInitial =
                new OperationOptionsBuilder().setAttributesToGet(new String[] { Uid.NAME, Name.NAME }).setPageSize(2).build();
        // This two-item search is the reference order: its first and second objects are what the
        // two one-item pages must return, so the filter must match at least two objects and the
        // connector must return them in the same order on each search.
        ToListResultsHandler handlerInitial = new ToListResultsHandler();

        // Search
        testConnector.search(_oc, filter, handlerInitial, optionsInitial);

        // Create an OperationOptionsBuilder that gets 1 element
        OperationOptions options =
                new OperationOptionsBuilder().setAttributesToGet(new String[] { Uid.NAME, Name.NAME }).setPageSize(1).build();
        ToListResultsHandler handler = new ToListResultsHandler();

        // Search
        SearchResult result1 = testConnector.search(_oc, filter, handler, options);
        // A one-item page must carry a cookie; without it, the next page cannot be requested.
        String cookie = result1.getPagedResultsCookie();
        Assert.assertNotNull(cookie);
        System.out.println("Cookie : " + cookie);

        // Check handler
        List<ConnectorObject> items = handler.getObjects();
        Assert.assertEquals(1, items.size());
        // The first page must equal reference item 0.
        Assert.assertEquals(handlerInitial.getObjects().get(0).getUid(), items.get(0).getUid());

        // Same page size and attributes as before, plus the cookie, so this search continues after
        // the first page.
        OperationOptions optionsAgain =
                new OperationOptionsBuilder().setAttributesToGet(new String[] { Uid.NAME, Name.NAME }).setPageSize(1).setPagedResultsCookie(cookie).build();
        ToListResultsHandler handlerAgain = new ToListResultsHandler();

        // Execute search with the new OperationOptionsBuilder
        testConnector.search(_oc, filter, handlerAgain, optionsAgain);

        // Assert results
        List<ConnectorObject> itemsAgain = handlerAgain.getObjects();
        Assert.assertEquals(1, itemsAgain.size());
        // The second page must equal reference item 1; fewer than two reference objects would make
        // get(1) throw.
        Assert.assertEquals(handlerInitial.getObjects().get(1).getUid(), itemsAgain.get(0).getUid());
    }

    @Test
    public void sort() {

        Filter filter;
        try {
            // Same missing-property handling as the pagination filter above.
            filter = properties.getProperty(_oc.getObjectClassValue() + ".sortFilter", Filter.class);
        } catch (IllegalArgumentException iae) {
            // Property is not defined
            Assert.fail("Missing configuration element: " + _oc.getObjectClassValue() + ".sortFilter");
            return;
        }

        // Create an OperationOptionsBuilder that gets asc sorted items
        OperationOptions optionsAsc = new OperationOptionsBuilder()
                .setAttributesToGet(new String[] { Uid.NAME, Name.NAME })
                .setSortKeys(new SortKey[] { SortKey.ascendingOrder(Uid.NAME) })
                .build();
        // Results are sorted ascending by Uid and reduced to Uid and Name.
        ToListResultsHandler handlerAsc = new ToListResultsHandler();

        // Execute search with the new OperationOptionsBuilder
        testConnector.search(_oc, filter, handlerAsc, optionsAsc);
        // At least two items are needed so that the first and last index below point at different
        // objects.
        Assert.assertTrue("The sort filter should retrieve more than 1 item",
                handlerAsc.getObjects().size() > 1);

        // Create an OperationOptionsBuilder that gets desc sorted items
        OperationOptions optionsDesc = new OperationOptionsBuilder()
                .setAttributesToGet(new String[] { Uid.NAME, Name.NAME })
                .setSortKeys(new SortKey[] { SortKey.descendingOrder(Uid.NAME) })
                .build();
        ToListResultsHandler handlerDesc = new ToListResultsHandler();

        // Execute search with the new OperationOptionsBuilder
        testConnector.search(_oc, filter, handlerDesc, optionsDesc);
        Assert.assertEquals(
                "The sort filter should retrieve the same number of items in ASC and in DESC order",
                handlerAsc.getObjects().size(), handlerDesc.getObjects().size());

        int first = 0;
        // With three items, first is 0 and last is 2, so the checks below expect asc[0] equal to
        // desc[2] and asc[2] equal to desc[0]; middle items are not compared.
        int last = handlerAsc.getObjects().size() - 1;

        // Assert that the first element in ASC order is the last element in
        // DESC order
        Assert.assertEquals(handlerAsc.getObjects().get(first).getUid(),
                handlerDesc.getObjects().get(last).getUid());
        // Assert that the last element in ASC order is the first element in
        // DESC order
        Assert.assertEquals(handlerAsc.getObjects().get(last).getUid(),
                handlerDesc.getObjects().get(first).getUid());
    }

    @Test
    public void firstSync() {

        // A null token is sent, and no changes are expected back.
        syncWithToken(null, true);
    }

    /**
     * Protected so subclasses can call it with a token they hold and state whether changes should
     * come back.
     */
    protected void syncWithToken(SyncToken oldToken, Boolean emptyDeltaExpected) {

        // Skip when the connector doesn't support sync
        Assume.assumeTrue(testConnector.getSupportedOperations().contains(SyncApiOp.class));

        OperationOptions options = new OperationOptionsBuilder().setAttributesToGet(new String[] {
                Uid.NAME, Name.NAME }).build();
        ToListSyncTokenResultsHandler handler = new ToListSyncTokenResultsHandler();

        // Execute sync with the given token
        SyncToken newToken = testConnector.sync(_oc, oldToken, handler, options);

        System.out.println("OLD_TOKEN={" + oldToken + "};NEW_TOKEN={" + newToken
                + "};NB_OF_CHANGES="
                + handler.getDeltas().size());
        // The boolean from isEmpty is boxed and compared with the expected flag, so a null flag
        // never matches.
        Assert.assertEquals(handler.getDeltas().isEmpty(), emptyDeltaExpected);
    }

    protected String getProperty(String prop) {

        // Binds the current object class, so property keys resolve per class.
        return getProperty(_oc, prop);
    }

    protected List<ConnectorObject> getObjects(Filter f) {

        // Runs the base-class search helper for the current object class.
        return getObjects(_oc, f);
    }

    protected ConnectorObject getObject(Filter f) {

        // Single-object variant of the helper above for the current object class.
        return getObject(_oc, f);
    }
}
