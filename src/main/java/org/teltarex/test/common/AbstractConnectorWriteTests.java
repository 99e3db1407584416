package org.teltarex.test.common;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Set;

import org.teltarex.framework.api.operations.CreateApiOp;
import org.teltarex.framework.api.operations.DeleteApiOp;
import org.teltarex.framework.api.operations.UpdateApiOp;
import org.teltarex.framework.common.exceptions.AlreadyExistsException;
import org.teltarex.framework.common.exceptions.UnknownUidException;
import org.teltarex.framework.common.objects.Attribute;
import org.teltarex.framework.common.objects.ConnectorObject;
import org.teltarex.framework.common.objects.ObjectClass;
import org.teltarex.framework.common.objects.Uid;
import org.teltarex.framework.common.objects.filter.Filter;
import org.junit.After;
import org.junit.Assume;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExpectedException;
import org.junit.runner.RunWith;
import org.junit.runners.Parameterized;

/**
 * <h3>Write tests</h3>
 *
 * <p />
 * Runs the create, update and delete operations for each ObjectClass returned by the <code>classes()</code> method.
 * For accessing objects use the getObject/getObjects methods.
 *
 * <p/>
 * The property namespace used for the tests looks like (and is the same as in read tests), example:
 *
 * <pre>
 * __ACCOUNT__.ok.__NAME__=_$FULLNAME
 * __ACCOUNT__.ok.__UID__=_$FULLNAME
 * __ACCOUNT__.unknown.__NAME__=_$UIDNAME
 * __ACCOUNT__.unknown.__UID__=_$UIDNAME
 * __ACCOUNT__.update.attributeName=anAttributeName
 * __ACCOUNT__.update.secondAttribute=attributeValue
 * __ACCOUNT__.create.attributeName=anAttributeName
 * __ACCOUNT__.create.secondAttribute=attributeValue
 * </pre>
 *
 * ...to check the returned values.
 *
 * <p />
 * <em>The test actually changes data. </em>
 *
 */
@RunWith(Parameterized.class)
public abstract class AbstractConnectorWriteTests extends AbstractConnectorTests {

	/**
	 * We're running each method several times for each ObjectClass, so the instantiation cannot be per class
	 */
	@Parameterized.Parameters(name = "{0}")
	public static Collection<ObjectClass[]> classes() {
		// Each row produces a separate run of all tests with its own create and clean cycle, so
		// the setup cannot be per class.
		return Arrays.asList(new ObjectClass[][]{
				// by default, we prepare for the ACCOUNT
				{ObjectClass.ACCOUNT},
		});
	}

	/**
	 * Standard JUnit ExpectedException for exception tests
	 */
	@Rule
	public final ExpectedException exception = ExpectedException.none();

	/**
	 * Default Uid of the created mockup object
	 */
	protected Uid mCreated;

	/**
	 * Default object class on which the test runs
	 */
	protected ObjectClass _oc;

	/**
	 * Constructor that sets the current ObjectClass for this run
	 * @param oc ObjectClass
	 */
	public AbstractConnectorWriteTests(ObjectClass oc) {
		this._oc = oc;
	}

	/**
	 * <pre>
	 * __ACCOUNT__.create.attributeName=value
	 * </pre>
	 *
	 * @throws Exception
	 */
	@Before
	public void create() throws Exception {
		Assume.assumeTrue(isSupported(_oc, CreateApiOp.class));
		// This runs before every test, so each test starts with a fresh object. Skipping here
		// skips the test as well, since @Before assumptions apply to the whole test.
		mCreated = testConnector.create(_oc, buildCreateAttributes(), noOptions);
	}

	/**
	 * Tries to delete the mockup object (where member <code>mCreated</code> holds the Uid)
	 */
	@After
	public void clean() throws Exception {
		Assume.assumeTrue(isSupported(_oc, DeleteApiOp.class));
		// mCreated is null when create was skipped or failed, and then there is nothing to delete.
		if (mCreated == null) {
			return;
		}
		try {
			// An UnknownUidException is ignored because the object may already be gone.
			testConnector.delete(_oc, mCreated, noOptions);
		} catch (UnknownUidException uue) {
			// pass silently
		}
		// This waits 500 ms after each cleanup before the next test's @Before create runs.
		Thread.sleep(500);
	}

	/**
	 * Passes if <code>create()</code> passes
	 */
	@Test
	public void createOK() {
		// Throws NullPointerException if the connector's create returned no Uid.
		logger.ok("SUCCESSFULLY CREATED {0}", mCreated.getUidValue());
	}

	/**
	 * Test: cannot create object (account) with login name which already exists
	 */
	@Test
	public void createLoginAlreadyExist() {
		exception.expect(AlreadyExistsException.class);
		// These are the same create attributes that @Before already used, so the connector must
		// reject the duplicate.
		testConnector.create(_oc, buildCreateAttributes(), noOptions);
	}

	/**
	 * Construct a non-existent UID (using unknown.__UID__) and assert UnknownUidException is thrown upon delete
	 *
	 * @throws Exception
	 */
	@Test
	public void deleteUnknown() throws Exception {
		Assume.assumeTrue(isSupported(_oc, DeleteApiOp.class));
		exception.expect(UnknownUidException.class);
		// The unknown.__UID__ value must not match any existing object of this class.
		testConnector.delete(_oc, new Uid(getProperty(_oc, "unknown.__UID__")), noOptions);
	}

	/**
	 * <pre>
	 * __ACCOUNT__.update.attributeName=value
	 * </pre>
	 *
	 * Updates the created object with the update attributes.
	 *
	 * @throws Exception
	 */
	@Test
	public void updateOK() throws Exception {
		Assume.assumeTrue(isSupported(_oc, UpdateApiOp.class));
		Assume.assumeTrue(_oc.is(ObjectClass.ACCOUNT_NAME));
		// This updates the object created in @Before, which clean() then deletes.
		testConnector.update(_oc, mCreated, buildUpdateAttributes(), noOptions);
	}

	/**
	 * Updates a non-existent UID (using unknown.__UID__) and asserts UnknownUidException is thrown.
	 *
	 * @throws Exception
	 */
	@Test
	public void updateUnknown() throws Exception {
		Assume.assumeTrue(isSupported(_oc, UpdateApiOp.class));
		Assume.assumeTrue(_oc.is(ObjectClass.ACCOUNT_NAME));
		// we expect UnknownUID
		exception.expect(UnknownUidException.class);
		// The Uid is unknown, but buildUpdateAttributes still reads the update.* properties, so
		// they must be defined.
		testConnector.update(_oc, new Uid(getProperty(_oc, "unknown.__UID__")), buildUpdateAttributes(), noOptions);
	}

	/**
	 * default object class helper
	 * @return create attributes
	 */
	protected Set<Attribute> buildCreateAttributes() {
		return buildAttributes("create");
	}

	/**
	 * default object class helper
	 * @return update attributes
	 */
	protected Set<Attribute> buildUpdateAttributes() {
		return buildAttributes("update");
	}

	/**
	 * default object class helper
	 *
	 * @param op operation
	 * @return passed operation attributes
	 */
	protected Set<Attribute> buildAttributes(String op) {
		return buildAttributes(_oc, op);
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
