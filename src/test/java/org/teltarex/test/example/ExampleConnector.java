package org.teltarex.test.example;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.teltarex.common.security.GuardedString;
import org.teltarex.framework.api.operations.APIOperation;
import org.teltarex.framework.api.operations.AuthenticationApiOp;
import org.teltarex.framework.api.operations.CreateApiOp;
import org.teltarex.framework.api.operations.DeleteApiOp;
import org.teltarex.framework.api.operations.ResolveUsernameApiOp;
import org.teltarex.framework.api.operations.SchemaApiOp;
import org.teltarex.framework.api.operations.SearchApiOp;
import org.teltarex.framework.api.operations.SyncApiOp;
import org.teltarex.framework.api.operations.TestApiOp;
import org.teltarex.framework.api.operations.UpdateApiOp;
import org.teltarex.framework.common.exceptions.AlreadyExistsException;
import org.teltarex.framework.common.exceptions.ConnectorException;
import org.teltarex.framework.common.exceptions.UnknownUidException;
import org.teltarex.framework.common.objects.Attribute;
import org.teltarex.framework.common.objects.AttributeBuilder;
import org.teltarex.framework.common.objects.ConnectorObject;
import org.teltarex.framework.common.objects.Name;
import org.teltarex.framework.common.objects.ObjectClass;
import org.teltarex.framework.common.objects.ObjectClassInfo;
import org.teltarex.framework.common.objects.OperationOptions;
import org.teltarex.framework.common.objects.ResultsHandler;
import org.teltarex.framework.common.objects.Schema;
import org.teltarex.framework.common.objects.SearchResult;
import org.teltarex.framework.common.objects.SortKey;
import org.teltarex.framework.common.objects.SyncDelta;
import org.teltarex.framework.common.objects.SyncToken;
import org.teltarex.framework.common.objects.Uid;
import org.teltarex.framework.common.objects.filter.Filter;
import org.teltarex.framework.spi.Configuration;
import org.teltarex.framework.spi.Connector;
import org.teltarex.framework.spi.ConnectorClass;
import org.teltarex.framework.spi.SyncTokenResultsHandler;

/**
 * The example connector: an in-memory directory of accounts and groups, seeded in code. Each instance starts
 * from the same seed, so each test class that creates one starts from it too.
 */
@ConnectorClass(configurationClass = ExampleConfiguration.class)
public class ExampleConnector implements Connector, TestApiOp, SchemaApiOp, AuthenticationApiOp,
		ResolveUsernameApiOp, SearchApiOp, SyncApiOp, CreateApiOp, UpdateApiOp, DeleteApiOp {

	/**
	 * One change of the change log: the object as it was created, updated or deleted.
	 */
	private record Change(ObjectClass objectClass, ConnectorObject object) {
	}

	private ExampleConfiguration configuration;

	/**
	 * The objects of each object class by their Uid, in the order they were added.
	 */
	private final Map<ObjectClass, Map<String, ConnectorObject>> directory = new HashMap<ObjectClass, Map<String, ConnectorObject>>();

	/**
	 * The passwords of the accounts by their Uid.
	 */
	private final Map<String, GuardedString> passwords = new HashMap<String, GuardedString>();

	/**
	 * Where each paged search goes on: the offset after the last object returned, by its cookie.
	 */
	private final Map<String, Integer> cursors = new HashMap<String, Integer>();

	/**
	 * The change log; the token of a change is its position in the log, counted from 1.
	 */
	private final List<Change> changes = new ArrayList<Change>();

	private int nextUid = 5001;

	public ExampleConnector() {
		// three accounts and three groups whose names share a prefix, for the paging and sort filters
		seed(ObjectClass.ACCOUNT, "1001", "jsmith", "mail", "jsmith@example.org");
		seed(ObjectClass.ACCOUNT, "1002", "jdoe", "mail", "jdoe@example.org");
		seed(ObjectClass.ACCOUNT, "1003", "jbrown", "mail", "jbrown@example.org");
		seed(ObjectClass.GROUP, "2001", "staff-dev", "description", "Developers");
		seed(ObjectClass.GROUP, "2002", "staff-ops", "description", "Operations");
		seed(ObjectClass.GROUP, "2003", "staff-qa", "description", "Quality");
		passwords.put("1001", new GuardedString("secret".toCharArray()));
	}

	private void seed(ObjectClass oc, String uid, String name, String attrName, String value) {
		Set<Attribute> attrs = new HashSet<Attribute>(Arrays.asList(new Uid(uid), new Name(name), AttributeBuilder.build(attrName, value)));
		objects(oc).put(uid, new ConnectorObject(oc, attrs));
	}

	public void init(Configuration configuration) {
		this.configuration = (ExampleConfiguration) configuration;
	}

	public void test() {
		configuration.validate();
	}

	/**
	 * Every operation serves accounts and groups, but authentication serves accounts alone.
	 */
	public Schema schema() {
		Set<ObjectClassInfo> both = new HashSet<ObjectClassInfo>(Arrays.asList(
				new ObjectClassInfo(ObjectClass.ACCOUNT.getObjectClassValue()), new ObjectClassInfo(ObjectClass.GROUP.getObjectClassValue())));
		Map<Class<? extends APIOperation>, Set<ObjectClassInfo>> supported = new LinkedHashMap<Class<? extends APIOperation>, Set<ObjectClassInfo>>();
		supported.put(AuthenticationApiOp.class, Collections.singleton(new ObjectClassInfo(ObjectClass.ACCOUNT_NAME)));
		for (Class<? extends APIOperation> op : Arrays.<Class<? extends APIOperation>>asList(ResolveUsernameApiOp.class,
				SearchApiOp.class, SyncApiOp.class, CreateApiOp.class, UpdateApiOp.class, DeleteApiOp.class)) {
			supported.put(op, both);
		}
		return new Schema(supported);
	}

	public Uid authenticate(ObjectClass objectClass, String username, GuardedString password, OperationOptions options) {
		ConnectorObject account = findByName(objectClass, username);
		// an unknown name and a wrong password get the same answer
		if (account == null || !password.equals(passwords.get(account.getUid().getUidValue()))) {
			throw new ConnectorException("Invalid username or password");
		}
		return account.getUid();
	}

	public Uid resolveUsername(ObjectClass objectClass, String username, OperationOptions options) {
		ConnectorObject found = findByName(objectClass, username);
		if (found == null) {
			throw new UnknownUidException("No " + objectClass + " named " + username);
		}
		return found.getUid();
	}

	/**
	 * Returns the objects that the filter accepts, sorted by the sort keys and paged: a page with results left
	 * returns a new cookie, and a search with that cookie goes on after the last object returned.
	 */
	public SearchResult search(ObjectClass objectClass, Filter filter, ResultsHandler handler, OperationOptions options) {
		// the objects that the filter accepts, all of them for no filter
		List<ConnectorObject> found = new ArrayList<ConnectorObject>();
		for (ConnectorObject o : objects(objectClass).values()) {
			if (filter == null || filter.accept(o)) {
				found.add(o);
			}
		}
		// sort by the first key, then by the next ones
		if (options.getSortKeys() != null) {
			Comparator<ConnectorObject> order = (a, b) -> 0;
			for (SortKey key : options.getSortKeys()) {
				Comparator<ConnectorObject> byKey = Comparator.comparing(o -> String.valueOf(o.getAttributeByName(key.getField()).getValue().get(0)));
				order = order.thenComparing(key.isAscendingOrder() ? byKey : byKey.reversed());
			}
			found.sort(order);
		}
		// the page: from the cookie's cursor, or from the start, to the page size
		String cookie = options.getPagedResultsCookie();
		int offset = cookie == null ? 0 : cursors.get(cookie);
		int end = options.getPageSize() == null ? found.size() : Math.min(found.size(), offset + options.getPageSize());
		for (ConnectorObject o : found.subList(offset, end)) {
			if (!handler.handle(o)) {
				break;
			}
		}
		// the cookie given is used up
		cursors.remove(cookie);
		// no results left: no cookie
		if (end == found.size()) {
			return new SearchResult(null);
		}
		// results left: a new cookie for the next page
		cookie = UUID.randomUUID().toString();
		cursors.put(cookie, end);
		return new SearchResult(cookie);
	}

	/**
	 * Reports the changes of the object class after the token; a null token reports none, only the latest token.
	 */
	public SyncToken sync(ObjectClass objectClass, SyncToken token, SyncTokenResultsHandler handler, OperationOptions options) {
		SyncToken latest = new SyncToken(changes.size());
		if (token != null) {
			for (int i = (Integer) token.getValue(); i < changes.size(); i++) {
				Change change = changes.get(i);
				if (change.objectClass().equals(objectClass) && !handler.handle(new SyncDelta(new SyncToken(i + 1), change.object()))) {
					break;
				}
			}
		}
		handler.handleResult(latest);
		return latest;
	}

	public Uid create(ObjectClass objectClass, Set<Attribute> attributes, OperationOptions options) {
		String name = new ConnectorObject(objectClass, attributes).getName().getNameValue();
		if (findByName(objectClass, name) != null) {
			throw new AlreadyExistsException(objectClass + " " + name + " already exists");
		}
		// the new object gets the next Uid
		Uid uid = new Uid(String.valueOf(nextUid++));
		Set<Attribute> attrs = new HashSet<Attribute>(attributes);
		attrs.add(uid);
		store(objectClass, new ConnectorObject(objectClass, attrs));
		return uid;
	}

	/**
	 * Replaces the given attributes of the object and keeps the others.
	 */
	public Uid update(ObjectClass objectClass, Uid uid, Set<Attribute> attributes, OperationOptions options) {
		ConnectorObject old = existing(objectClass, uid);
		// drop the old values of the given attributes, then add the new ones
		Set<Attribute> attrs = new HashSet<Attribute>();
		for (Attribute attr : old.getAttributes()) {
			if (!attributes.stream().anyMatch(a -> a.getName().equals(attr.getName()))) {
				attrs.add(attr);
			}
		}
		attrs.addAll(attributes);
		store(objectClass, new ConnectorObject(objectClass, attrs));
		return uid;
	}

	public void delete(ObjectClass objectClass, Uid uid, OperationOptions options) {
		ConnectorObject old = existing(objectClass, uid);
		objects(objectClass).remove(uid.getUidValue());
		changes.add(new Change(objectClass, old));
	}

	private Map<String, ConnectorObject> objects(ObjectClass objectClass) {
		return directory.computeIfAbsent(objectClass, oc -> new LinkedHashMap<String, ConnectorObject>());
	}

	private ConnectorObject findByName(ObjectClass objectClass, String name) {
		for (ConnectorObject o : objects(objectClass).values()) {
			if (o.getName().getNameValue().equals(name)) {
				return o;
			}
		}
		return null;
	}

	private ConnectorObject existing(ObjectClass objectClass, Uid uid) {
		ConnectorObject found = objects(objectClass).get(uid.getUidValue());
		if (found == null) {
			throw new UnknownUidException("No " + objectClass + " with Uid " + uid.getUidValue());
		}
		return found;
	}

	/**
	 * Keeps the object under its Uid and logs the change.
	 */
	private void store(ObjectClass objectClass, ConnectorObject object) {
		objects(objectClass).put(object.getUid().getUidValue(), object);
		changes.add(new Change(objectClass, object));
	}
}
