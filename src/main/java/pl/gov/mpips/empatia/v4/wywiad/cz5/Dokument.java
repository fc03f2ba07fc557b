/*
 * Binds this part's root Dokument element, which carries only document data, through Lombok
 * accessors.
 */
package pl.gov.mpips.empatia.v4.wywiad.cz5;

import javax.xml.bind.annotation.XmlRootElement;

import lombok.Getter;
import lombok.Setter;

import pl.gov.mpips.empatia.v4.wywiad.wspolne.DaneDokumentu;

/** Part 5 of the interview. */
@XmlRootElement(name = "Dokument")
public class Dokument {
	@Getter @Setter
	private DaneDokumentu daneDokumentu;
}
