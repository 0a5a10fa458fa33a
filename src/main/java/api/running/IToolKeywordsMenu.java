package api.running;

public interface IToolKeywordsMenu {

	/**
	 * Must uniquely identify the tool within a BRunner configuration file
	 */
	public String getToolName();

	public Class<? extends IToolBinding> getToolBinding();
	
	/**
	 * The configuration parser calls this on a new instance; the default does nothing.
	 */
	public default void sanityCheck() {}
}
