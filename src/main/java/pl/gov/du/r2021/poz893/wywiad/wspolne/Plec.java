/*
 * Each constant marshals to and from an XML string of its own letter.
 */
package pl.gov.du.r2021.poz893.wywiad.wspolne;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;

/** Sex of a person. */
@XmlEnum
public enum Plec {
	@XmlEnumValue("K") K,
	@XmlEnumValue("M") M
}
