// Test configuration of the example connector, read by TestHelpers.getProperties beside ExampleConnector.
import org.teltarex.common.security.GuardedString
import org.teltarex.framework.common.objects.Name
import org.teltarex.framework.common.objects.filter.FilterBuilder

// the connector's configuration: ExampleConfiguration.setDirectoryName
connector.directoryName = "example"

__ACCOUNT__ {
	// read and write suites
	ok.__NAME__ = "jsmith"
	ok.__UID__ = "1001"
	unknown.__NAME__ = "nobody"
	unknown.__UID__ = "9999"
	// object suite
	ok.name = "jsmith"
	ok.uid = "1001"
	unknown.name = "nobody"
	// each matches the three seeded accounts
	limitFilter = FilterBuilder.startsWith(new Name("j"))
	paginationFilter = FilterBuilder.startsWith(new Name("j"))
	sortFilter = FilterBuilder.startsWith(new Name("j"))
	// write suite; a list makes a multi-valued attribute
	create.__NAME__ = "jnew"
	create.mail = ["jnew@example.org", "j.new@example.org"]
	update.mail = "jnew@example.com"
	// basic suite
	auth.username = "jsmith"
	auth.password = new GuardedString("secret".toCharArray())
}

__GROUP__ {
	ok.name = "staff-dev"
	ok.uid = "2001"
	unknown.name = "nobody"
	// each matches the three seeded groups
	paginationFilter = FilterBuilder.startsWith(new Name("staff"))
	sortFilter = FilterBuilder.startsWith(new Name("staff"))
}
