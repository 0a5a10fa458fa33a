/*
 * Pairs each tool's name with the fully qualified name of its binding class, as plain strings that
 * other code can match and load.
 */
package constants;

public enum KnownTools {

    INTEGRAAL("integraal",
            "integraal.binding.DefaultInteGraalBinding"),
    DRASAREX("rulewerk-vlog",
            "drasarex.binding.DefaultRulewerkVloglBinding"),
    OWL_API("owl-api",
            "owl_api.binding.DefaultOWLAPIBinding");

    /**
     * The same tool name strings appear in ToolsConstants.
     */
    private String toolName;
    private String fullQualifiedName;

    KnownTools(String name, String fullQualifiedName) {
        this.toolName = name;
        this.fullQualifiedName = fullQualifiedName;
    }

    public String getToolName() {
        return toolName;
    }

    public String getFullQualifiedName() {
        return fullQualifiedName;
    }

}
