/*
 * Maps benefit kinds to dotted code strings, with each parent declared before its children. For
 * example, ZASILEK_CELOWY_ZWROTNY is 1.3.2, under ZASILEK_CELOWY at 1.3, which is under PIENIEZNE
 * at 1.
 */
package pl.gov.du.r2021.poz893.wywiad.wspolne;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;

/** Kind of social-assistance benefit; dotted codes nest under their prefixes. */
@XmlEnum
public enum RodzajZasilku {
	@XmlEnumValue("1") PIENIEZNE,
	@XmlEnumValue("1.1") ZASILEK_STALY,
	@XmlEnumValue("1.2") ZASILEK_OKRESOWY,
	@XmlEnumValue("1.3") ZASILEK_CELOWY,
	@XmlEnumValue("1.3.1") ZASILEK_CELOWY_SPECJALNY,
	@XmlEnumValue("1.3.2") ZASILEK_CELOWY_ZWROTNY,
	@XmlEnumValue("2") NIEPIENIEZNE,
	@XmlEnumValue("2.1") SCHRONIENIE,
	@XmlEnumValue("2.2") POSILEK,
	@XmlEnumValue("2.3") USLUGI_OPIEKUNCZE
}
