/*
 * Maps each addiction kind to a code string from 1 to 5 in declaration order.
 */
package pl.gov.du.r2021r2.poz893.wywiad.wspolne;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;

/** Kind of addiction. */
@XmlEnum
public enum RodzajUzaleznienia {
	@XmlEnumValue("1") ALKOHOL,
	@XmlEnumValue("2") NARKOTYKI,
	@XmlEnumValue("3") LEKI,
	@XmlEnumValue("4") HAZARD,
	@XmlEnumValue("5") INNE
}
