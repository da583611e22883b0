package unnamed;

/**
 * Stand-in for the tab strip library: listener of a tab; a(tab) is called when the tab is
 * selected.
 */
public interface mh {

	void a(mg tab);

	void b(mg tab);

	void c(mg tab);
}
