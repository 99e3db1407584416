package org.teltarex.test.common;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.teltarex.framework.api.operations.ResolveUsernameApiOp;
import org.teltarex.framework.api.operations.SearchApiOp;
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
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExpectedException;
import org.junit.runner.RunWith;
import org.junit.runners.Parameterized;

/**
 * <h3>Read tests</h3>
 *
 * Runs the read operations (resolve, search, sync) for each ObjectClass returned by <code>classes()</code>.
 * For accessing objects use the getObject/getObjects methods.
 *
 * <p/>
 * The property namespace used for the tests looks like (and is the same as in write tests), example:
 *
 * <pre>
 * __ACCOUNT__.ok.__NAME__=_$FULLNAME
 * __ACCOUNT__.ok.__UID__=_$FULLNAME
 * </pre>
 *
 * ...to check the returned values.
 *
 */
@RunWith(Parameterized.class)
public abstract class AbstractConnectorReadTests extends AbstractConnectorTests {

	/**
	 * Standard JUnit ExpectedException for exception tests
	 */
	@Rule
	public final ExpectedException exception = ExpectedException.none();

	/**
	 * Default object class on which the test runs
	 */
	protected ObjectClass _oc;

	/**
	 * A list of ObjectClasses to test. By default, only ACCOUNT is returned.
	 */
	@Parameterized.Parameters(name = "{0}")
	public static Collection<ObjectClass[]> classes() {
		// Each row becomes one run of every test, with the ObjectClass passed to the constructor.
		// Subclasses hide this method to test more classes.
		return Arrays.asList(new ObjectClass[][]{
				{ObjectClass.ACCOUNT},
		});
	}

	/**
	 * Constructor that sets the current ObjectClass for this run
	 *
	 * @param oc ObjectClass
	 */
	public AbstractConnectorReadTests(ObjectClass oc) {
		this._oc = oc;
	}

	/**
	 * resolves NAME to UID; an unknown NAME must throw UnknownUidException
	 */
	@Test
	public void resolve() {
		Assume.assumeTrue(isSupported(_oc, ResolveUsernameApiOp.class));
		logger.info("Running resolve {0}", _oc.getObjectClassValue());
		OperationOptions options = new OperationOptionsBuilder().build();
		// Both ok.__NAME__ and ok.__UID__ must be set for the current object class, and they must
		// belong to the same existing object.
		Uid uid = testConnector.resolveUsername(_oc, getProperty("ok.__NAME__"), options);
		Assert.assertEquals(uid.getUidValue(), getProperty("ok.__UID__"));
		// The expectation is set only after the first call, so an UnknownUidException from the
		// known name still fails the test. Code after the next line is never reached.
		exception.expect(UnknownUidException.class);
		testConnector.resolveUsername(_oc, getProperty("unknown.__NAME__"), options);
	}

	/**
	 * Lists everything
	 */
	@Test
	public void list() {
		logger.info("Running list " + _oc.getObjectClassValue());
		// A null filter matches every object, so at least one object of this class must exist.
		List<ConnectorObject> items = getObjects(null);
		Assert.assertNotEquals(items.size(), 0);
	}

	/**
	 * Equal to NAME
	 */
	@Test
	public void eqNAME() {
		logger.info("eqNAME...");
		// getObject throws if the filter matches more than one object, and also if it matches
		// none, so the name must be unique.
		ConnectorObject item = getObject(FilterBuilder.equalTo(new Name(getProperty("ok.__NAME__"))));
		Assert.assertEquals(item.getName().getNameValue(), getProperty("ok.__NAME__"));
		Assert.assertEquals(item.getUid().getUidValue(), getProperty("ok.__UID__"));
	}

	/**
	 * Equal to UID
	 */
	@Test
	public void eqUID() {
		logger.info("eqUID...");
		ConnectorObject item = getObject(FilterBuilder.equalTo(new Uid(getProperty("ok.__UID__"))));
		Assert.assertEquals(item.getName().getNameValue(), getProperty("ok.__NAME__"));
		Assert.assertEquals(item.getUid().getUidValue(), getProperty("ok.__UID__"));
	}
	
	/**
	 * Prints a full object (very useful for schema)
	 */
	@Test
	public void printFullObject() {
		// create the builder
		final OperationOptions getAllAttributes = new OperationOptionsBuilder().build();
		// These options set no attributes to get, so the connector returns its default attributes.
		// The one-argument getObject would fetch only Uid and Name.
		ConnectorObject item = getObject(_oc, FilterBuilder.equalTo(new Uid(getProperty("ok.__UID__"))), getAllAttributes);
		StringBuilder sb = new StringBuilder();
		for (Attribute attr : item.getAttributes()) {
			sb.append("\n");
			sb.append(attr.toString());
		}
		logger.ok("{0}", sb.toString());
	}

	/**
	 * starts with NAME
	 */
	@Test
	public void swNAME() {
		logger.info("swNAME...");
		String name = getProperty("ok.__NAME__");
		// This drops the last character. For example, "jsmith" gives "jsmit", which every
		// returned name must start with.
		String firstLetters = name.substring(0, name.length() - 1);
		List<ConnectorObject> items = getObjects(FilterBuilder.startsWith(new Name(firstLetters)));
		Assert.assertNotEquals(items.size(), 0);
		for (ConnectorObject co : items) {
			Assert.assertTrue(co.getName().getNameValue().startsWith(firstLetters));
		}
	}

	/**
	 * ends with NAME
	 */
	@Test
	public void ewNAME() {
		logger.info("ewNAME...");
		String name = getProperty("ok.__NAME__");
		// This drops the first character. For example, "jsmith" gives "smith", which every
		// returned name must end with.
		String lastLetters = name.substring(1);
		List<ConnectorObject> items = getObjects(FilterBuilder.endsWith(new Name(lastLetters)));
		Assert.assertNotEquals(items.size(), 0);
		for (ConnectorObject co : items) {
			Assert.assertTrue(co.getName().getNameValue().endsWith(lastLetters));
		}
	}

	/**
	 * includes NAME
	 */
	@Test
	public void coNAME() {
		logger.info("coNAME...");
		String name = getProperty("ok.__NAME__");
		// This drops the first and last characters, so for "jsmith" the search string is "smit". A
		// name shorter than two characters throws StringIndexOutOfBoundsException.
		String stringInTheMiddle = name.substring(1, name.length() - 1);
		List<ConnectorObject> items = getObjects(FilterBuilder.contains(new Name(stringInTheMiddle)));
		Assert.assertNotEquals(items.size(), 0);
		for (ConnectorObject co : items) {
			Assert.assertTrue(co.getName().getNameValue().contains(stringInTheMiddle));
		}
	}

	/**
	 * Limit to 2 results
	 */
	@Test
	public void limit() {
		Assume.assumeTrue(isSupported(_oc, SearchApiOp.class));
		// The <oc>.limitFilter property must parse into a Filter and must match at least two
		// objects. Otherwise the assertion on two results fails.
		Assume.assumeTrue(properties.toMap().containsKey(_oc.getObjectClassValue() + ".limitFilter"));
		Filter filter = null;
		try {
			filter = properties.getProperty(_oc.getObjectClassValue() + ".limitFilter", Filter.class);
		} catch (IllegalArgumentException iae) {
			// A malformed filter fails the test instead of skipping it. The return only keeps the
			// compiler from seeing filter as possibly null.
			Assert.fail(iae.getMessage());
			return;
		}
		// create the builder
		OperationOptions options = new OperationOptionsBuilder()
				.setAttributesToGet(new String[]{Uid.NAME, Name.NAME}).setPageSize(2).build();
		// create the handler
		ToListResultsHandler handler = new ToListResultsHandler();
		// The page size acts as the result limit. The connector must return exactly the page size,
		// never the full match set.
		testConnector.search(_oc, filter, handler, options);
		// check the items
		Assert.assertEquals(2, handler.getObjects().size());
		// now limit to 1
		options = new OperationOptionsBuilder().setAttributesToGet(new String[]{Uid.NAME, Name.NAME}).setPageSize(1).build();
		handler = new ToListResultsHandler();
		testConnector.search(_oc, filter, handler, options);
		// check the items
		Assert.assertEquals(1, handler.getObjects().size());
	}

	/**
	 * Pages through the results of the pagination filter one item at a time, using the paged results cookie
	 */
	@Test
	public void searchPaginate() {
		Assume.assumeTrue(isSupported(_oc, SearchApiOp.class));
		Assume.assumeTrue(properties.toMap().containsKey(_oc.getObjectClassValue() + ".paginationFilter"));
		Filter filter = null;
		try {
			filter = properties.getProperty(_oc.getObjectClassValue() + ".paginationFilter", Filter.class);
		} catch (IllegalArgumentException iae) {
			Assert.fail(iae.getMessage());
			return;
		}
		// first get the first two items in one page
		OperationOptions optionsInitial = new OperationOptionsBuilder()
				.setAttributesToGet(new String[]{Uid.NAME, Name.NAME}).setPageSize(2).build();
		// create the handler
		ToListResultsHandler handlerInitial = new ToListResultsHandler();
		// This two-item page is the reference order. The later one-item pages must return its
		// first and second objects in turn.
		testConnector.search(_oc, filter, handlerInitial, optionsInitial);
		// then get the first page
		OperationOptions options = new OperationOptionsBuilder()
				.setAttributesToGet(new String[]{Uid.NAME, Name.NAME})
				.setPageSize(1).build();
		// create the handler
		ToListResultsHandler handler = new ToListResultsHandler();
		// The first page has no cookie, so it must return the same first object as the reference
		// page.
		SearchResult result1 = testConnector.search(_oc, filter, handler, options);
		String cookie = result1.getPagedResultsCookie();
		// The connector must return a cookie whenever more results remain. Without one, the next
		// page cannot be requested.
		Assert.assertNotNull(cookie);
		logger.ok("Cookie : " + cookie);
		// check the items
		List<ConnectorObject> items = handler.getObjects();
		Assert.assertEquals(1, items.size());
		// check they are the same items
		Assert.assertEquals(handlerInitial.getObjects().get(0).getUid(), items.get(0).getUid());
		// get the next page
		OperationOptions optionsAgain = new OperationOptionsBuilder()
				.setAttributesToGet(new String[]{Uid.NAME, Name.NAME})
				.setPageSize(1)
				// set the cookie
				.setPagedResultsCookie(cookie).build();
		// create the handler
		ToListResultsHandler handlerAgain = new ToListResultsHandler();
		// Passing the cookie must continue after the first object, which matches the reference
		// page's second object.
		testConnector.search(_oc, filter, handlerAgain, optionsAgain);
		// check the items
		List<ConnectorObject> itemsAgain = handlerAgain.getObjects();
		Assert.assertEquals(1, itemsAgain.size());
		// check they are the same items
		Assert.assertEquals(handlerInitial.getObjects().get(1).getUid(), itemsAgain.get(0).getUid());
	}

	/**
	 * Sort operations should have this tested
	 */
	@Test
	public void sort() {
		Assume.assumeTrue(isSupported(_oc, SearchApiOp.class));
		Assume.assumeTrue(properties.toMap().containsKey(_oc.getObjectClassValue() + ".sortFilter"));
		// now, let's try sorting
		Filter filter = null;
		try {
			filter = properties.getProperty(_oc.getObjectClassValue() + ".sortFilter", Filter.class);
		} catch (IllegalArgumentException iae) {
			Assert.fail(iae.getMessage());
			return;
		}
		// let's check if we can sort in ascending order
		OperationOptions optionsAsc = new OperationOptionsBuilder()
				.setAttributesToGet(new String[]{Uid.NAME, Name.NAME}).setSortKeys(new SortKey[]{SortKey.ascendingOrder(Uid.NAME)}).build();
		// create the handler
		ToListResultsHandler handlerAsc = new ToListResultsHandler();
		testConnector.search(_oc, filter, handlerAsc, optionsAsc);
		// Sorting needs at least two items; with one, the first and last checks below would
		// compare an object with itself.
		Assert.assertTrue("The sort filter should retrieve more than 1 item", handlerAsc.getObjects().size() > 1);
		// let's check if we can sort in descending order
		OperationOptions optionsDesc = new OperationOptionsBuilder()
				.setAttributesToGet(new String[]{Uid.NAME, Name.NAME}).setSortKeys(new SortKey[]{SortKey.descendingOrder(Uid.NAME)}).build();
		// create the handler
		ToListResultsHandler handlerDesc = new ToListResultsHandler();
		testConnector.search(_oc, filter, handlerDesc, optionsDesc);
		Assert.assertEquals(
				"The sort filter should retrieve the same number of items in ASC and in DESC order",
				handlerAsc.getObjects().size(),
				handlerDesc.getObjects().size());
		// For example, with three items, ascending gives [a,b,c] and descending gives [c,b,a].
		// Then last is 2, and a matches desc[2] while c matches desc[0]. Only the ends are
		// compared, not the middle items.
		int first = 0;
		int last = handlerAsc.getObjects().size() - 1;
		// check the first item against the last of the desc
		Assert.assertEquals(handlerAsc.getObjects().get(first).getUid(), handlerDesc.getObjects().get(last).getUid());
		// check the last item against the first of the desc
		Assert.assertEquals(handlerAsc.getObjects().get(last).getUid(), handlerDesc.getObjects().get(first).getUid());
	}

	/**
	 * Tests first sync
	 */
	@Test
	public void firstSync() {
		// The first sync uses a null token and expects no deltas. The connector must therefore
		// report only changes after that point, not existing objects.
		syncWithToken(null, true);
	}

	/**
	 * Skipped when sync is not supported for this object class. emptyDeltaExpected is boxed for
	 * assertEquals, so null always fails the comparison.
	 */
	protected void syncWithToken(SyncToken oldToken, Boolean emptyDeltaExpected) {
		Assume.assumeTrue(isSupported(_oc, SyncApiOp.class));
		OperationOptions options = new OperationOptionsBuilder()
				.setAttributesToGet(new String[]{Uid.NAME, Name.NAME}).build();
		ToListSyncTokenResultsHandler handler = new ToListSyncTokenResultsHandler();
		// with null as SyncToken, this is the first sync
		SyncToken newToken = testConnector.sync(_oc, oldToken, handler, options);
		// newToken is logged only; neither it nor the handler's token is checked.
		logger.ok("OLD_TOKEN={0};NEW_TOKEN={1};NB_OF_CHANGES={2}", oldToken, newToken, handler.getDeltas().size());
		Assert.assertEquals(handler.getDeltas().isEmpty(), emptyDeltaExpected);
	}

	/**
	 * default object class helper
	 *
	 * @param prop property name
	 * @return property value
	 */
	protected String getProperty(String prop) {
		return getProperty(_oc, prop);
	}

	/**
	 * default object class helper
	 *
	 * @param f Filter
	 * @return list of objects
	 */
	protected List<ConnectorObject> getObjects(Filter f) {
		return getObjects(_oc, f);
	}

	/**
	 * default object class helper
	 *
	 * @param f Filter
	 * @return object
	 */
	protected ConnectorObject getObject(Filter f) {
		return getObject(_oc, f);
	}
}
