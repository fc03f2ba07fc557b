/*
 * Maps each dysfunction to a symbol of two digits, a hyphen and a letter, for example EPILEPSJA to
 * 06-E. The whole symbol must match for a value to unmarshal.
 */
package pl.gov.du.r2021r2.poz893.wywiad.wspolne;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;

/** Dysfunction symbol of a disability ruling. */
@XmlEnum
public enum RodzajDysfunkcji {
	@XmlEnumValue("01-U") UPOSLEDZENIE_UMYSLOWE,
	@XmlEnumValue("02-P") CHOROBY_PSYCHICZNE,
	@XmlEnumValue("03-L") ZABURZENIA_GLOSU_MOWY_I_SLUCHU,
	@XmlEnumValue("04-O") CHOROBY_NARZADU_WZROKU,
	@XmlEnumValue("05-R") UPOSLEDZENIE_NARZADU_RUCHU,
	@XmlEnumValue("06-E") EPILEPSJA,
	@XmlEnumValue("07-S") CHOROBY_UKLADU_ODDECHOWEGO_I_KRAZENIA,
	@XmlEnumValue("08-T") CHOROBY_UKLADU_POKARMOWEGO,
	@XmlEnumValue("10-N") CHOROBY_NEUROLOGICZNE
}
