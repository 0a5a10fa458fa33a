package menu;

import api.running.IToolBinding;
import api.running.IToolKeywordsMenu;

import drasarex.binding.DefaultRulewerkVloglBinding;

/**
 * Keywords of the rulewerk-vlog tool; the single constant is the one ClassUtils.getInstance returns.
 */
public enum RulewerkVLogKeywords implements IToolKeywordsMenu {

	RULEWERK_VLOG;

	/**
	 * The values accepted for tool.service.
	 */
	public enum Service {
		KBChaseRulewerkVLog,
		OMQA_RewritingInteGraal_QARulewerk_Parallel
	}

	@Override
	public String getToolName() {
		return "rulewerk-vlog";
	}

	@Override
	public Class<? extends IToolBinding> getToolBinding() {
		return DefaultRulewerkVloglBinding.class;
	}
}
