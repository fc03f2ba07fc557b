/**
 * Qualifies the shared classes' elements, such as DaneDokumentu's status, with the wspolne
 * namespace.
 */
@XmlSchema(namespace = "http://www.mpips.gov.pl/empatia/v4/wywiad/wspolne", elementFormDefault = XmlNsForm.QUALIFIED)
package pl.gov.mpips.empatia.v4.wywiad.wspolne;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
