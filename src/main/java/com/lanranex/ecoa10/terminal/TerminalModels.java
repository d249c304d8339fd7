/*
 * Maps a model code and a minor code to a display name; isKnownModel accepts exactly the five
 * codes that getModelName names.
 */
package com.lanranex.ecoa10.terminal;

public class TerminalModels {

	public static final boolean isKnownModel(int model) {
		return model == 1947 || model == 2816 || model == 10355 || model == 1478 || model == 4554;
	}

	public static final String getModelName(int model, int minor) {
		String modelName;
		// Codes 1478 and 4554 give the same names, as do 2816 and 10355; any unlisted minor value
		// takes its case's default.
		switch (model) {
		case 1478:
			switch (minor) {
			case 768:
				modelName = "Verfione e285";
				break;
			default:
				modelName = "Verfione X990";
			}
			break;
		case 1947:
			switch (minor) {
			case 40:
				modelName = "Ingenico iCMP";
				break;
			default:
				modelName = "Ingenico ";
			}
			break;
		case 2816:
			switch (minor) {
			case 12337:
				modelName = "Spire SPu90";
				break;
			default:
				modelName = "Spire SPm20";
			}
			break;
		case 4554:
			switch (minor) {
			case 768:
				modelName = "Verfione e285";
				break;
			default:
				modelName = "Verfione X990";
			}
			break;
		case 10355:
			switch (minor) {
			case 12337:
				modelName = "Spire SPu90";
				break;
			default:
				modelName = "Spire SPm20";
			}
			break;
		default:
			modelName = "";
		}
		// Trimming turns "Ingenico " into "Ingenico"; unknown models return an empty string.
		return modelName.trim();
	}

}
