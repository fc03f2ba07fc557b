/*
 * Defines the JAXB and JavaFX object tree of a cz1i2 document: the root, the interview date and a
 * household list of persons, each with optional disability rulings and a list of addictions.
 * Lombok accessors carry child objects, and getter/setter pairs over JavaFX properties carry leaf
 * values, so each value JAXB or a form writes fires property listeners. Bindowania.dataSlownikow
 * reads getTrescDokumentu().getWywiad() and listens to dataWywiaduProperty, so the content and the
 * interview must be non-null before it is called. Elements missing from the XML leave object
 * fields null and lists empty.
 */
package pl.gov.du.r2021r2.poz893.wywiad.cz1i2;

import java.time.LocalDate;

import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import lombok.Getter;
import lombok.Setter;

import pl.gov.du.r2021r2.poz893.wywiad.wspolne.OrganWydajacy;
import pl.gov.du.r2021r2.poz893.wywiad.wspolne.PrzyczynyBrakuLeczenia;
import pl.gov.du.r2021r2.poz893.wywiad.wspolne.RezultatyLeczenia;
import pl.gov.du.r2021r2.poz893.wywiad.wspolne.RodzajDysfunkcji;
import pl.gov.du.r2021r2.poz893.wywiad.wspolne.RodzajUzaleznienia;
import pl.gov.du.r2021r2.poz893.wywiad.wspolne.StopienNiepelnosprawnosci;
import pl.gov.du.r2021r2.poz893.wywiad.wspolne.TakNie;
import pl.gov.du.r2021r2.poz893.wywiad.wspolne.ZaleceniaWZakresiePracy;
import pl.gov.mpips.empatia.v4.wywiad.wspolne.DaneDokumentu;

/** Parts 1 and 2 of the family interview (2021, second version): the household. */
@XmlRootElement(name = "Dokument")
public class Dokument {
	@Getter @Setter
	private DaneDokumentu daneDokumentu;

	/**
	 * Null until it is set or unmarshalled, and Bindowania.dataSlownikow dereferences it without a
	 * check.
	 */
	@Getter @Setter
	private TrescDokumentu trescDokumentu;

	/**
	 * Wrapper that nests the interview one element deeper, matching the XML layout.
	 */
	public static class TrescDokumentu {
		@Getter @Setter
		private Wywiad wywiad;

		public static class Wywiad {
			/**
			 * Starts null, so the dictionary-date binding falls back to LocalDate.now() and
			 * recomputes as soon as this is set.
			 */
			private final ObjectProperty<LocalDate> dataWywiadu = new SimpleObjectProperty<>();
			/**
			 * Exposed for listeners and bindings. JAXB does not map it, because it is not a bean
			 * getter and has no matching setter.
			 */
			public ObjectProperty<LocalDate> dataWywiaduProperty() { return dataWywiadu; }
			/**
			 * JAXB maps this getter/setter pair, and each value passes through AdapterDaty as the
			 * package annotation declares.
			 */
			public LocalDate getDataWywiadu() { return dataWywiadu.get(); }
			public void setDataWywiadu(LocalDate wartosc) { dataWywiadu.set(wartosc); }

			/**
			 * Null when the interview has no household element. The person list below is created
			 * together with the Gospodarstwo object.
			 */
			@Getter @Setter
			private Gospodarstwo gospodarstwo;

			public static class Gospodarstwo {
				/**
				 * Final and never null, so an empty household is an empty list rather than a null
				 * field.
				 */
				private final ObservableList<OsobaWGospodarstwie> osobaWGospodarstwie = FXCollections.observableArrayList();
				public ObservableList<OsobaWGospodarstwie> osobaWGospodarstwieProperty() { return osobaWGospodarstwie; }
				@XmlElement
				public ObservableList<OsobaWGospodarstwie> getOsobaWGospodarstwie() { return osobaWGospodarstwie; }

				/**
				 * One household member. The name fields accept any string, including null.
				 */
				public static class OsobaWGospodarstwie {
					private final StringProperty imie = new SimpleStringProperty();
					public StringProperty imieProperty() { return imie; }
					public String getImie() { return imie.get(); }
					public void setImie(String wartosc) { imie.set(wartosc); }

					private final StringProperty nazwisko = new SimpleStringProperty();
					public StringProperty nazwiskoProperty() { return nazwisko; }
					public String getNazwisko() { return nazwisko.get(); }
					public void setNazwisko(String wartosc) { nazwisko.set(wartosc); }

					/**
					 * Null for a person without disability data. An element present with no
					 * rulings gives an empty list instead.
					 */
					@Getter @Setter
					private Niepelnosprawny niepelnosprawny;

					/**
					 * Zero or more addictions, repeated in the XML in list order.
					 */
					private final ObservableList<Uzaleznienie> uzaleznienie = FXCollections.observableArrayList();
					public ObservableList<Uzaleznienie> uzaleznienieProperty() { return uzaleznienie; }
					@XmlElement
					public ObservableList<Uzaleznienie> getUzaleznienie() { return uzaleznienie; }

					public static class Niepelnosprawny {
						private final ObservableList<Orzeczenie> orzeczenie = FXCollections.observableArrayList();
						public ObservableList<Orzeczenie> orzeczenieProperty() { return orzeczenie; }
						@XmlElement
						public ObservableList<Orzeczenie> getOrzeczenie() { return orzeczenie; }

						/**
						 * One ruling. Every field starts null, and none depends on another within
						 * this class.
						 */
						public static class Orzeczenie {
							/**
							 * A wrapper object, so the XML nests the dysfunction list one element
							 * deeper. It is null when absent.
							 */
							@Getter @Setter
							private Dysfunkcje dysfunkcje;

							/**
							 * Each TakNie flag is written as its XmlEnumValue letter, and a null
							 * flag omits its element.
							 */
							private final ObjectProperty<TakNie> czyGrupaInwalidzka = new SimpleObjectProperty<>();
							public ObjectProperty<TakNie> czyGrupaInwalidzkaProperty() { return czyGrupaInwalidzka; }
							public TakNie getCzyGrupaInwalidzka() { return czyGrupaInwalidzka.get(); }
							public void setCzyGrupaInwalidzka(TakNie wartosc) { czyGrupaInwalidzka.set(wartosc); }

							/**
							 * Yes/no flag kept separately from the stopienNiepeln value. Setting
							 * one does not change the other.
							 */
							private final ObjectProperty<TakNie> czyStopienNiepeln = new SimpleObjectProperty<>();
							public ObjectProperty<TakNie> czyStopienNiepelnProperty() { return czyStopienNiepeln; }
							public TakNie getCzyStopienNiepeln() { return czyStopienNiepeln.get(); }
							public void setCzyStopienNiepeln(TakNie wartosc) { czyStopienNiepeln.set(wartosc); }

							private final ObjectProperty<TakNie> czyNiezdolnoscDoSamEgzyst = new SimpleObjectProperty<>();
							public ObjectProperty<TakNie> czyNiezdolnoscDoSamEgzystProperty() { return czyNiezdolnoscDoSamEgzyst; }
							public TakNie getCzyNiezdolnoscDoSamEgzyst() { return czyNiezdolnoscDoSamEgzyst.get(); }
							public void setCzyNiezdolnoscDoSamEgzyst(TakNie wartosc) { czyNiezdolnoscDoSamEgzyst.set(wartosc); }

							private final ObjectProperty<TakNie> czyNiezdolnoscDoPracy = new SimpleObjectProperty<>();
							public ObjectProperty<TakNie> czyNiezdolnoscDoPracyProperty() { return czyNiezdolnoscDoPracy; }
							public TakNie getCzyNiezdolnoscDoPracy() { return czyNiezdolnoscDoPracy.get(); }
							public void setCzyNiezdolnoscDoPracy(TakNie wartosc) { czyNiezdolnoscDoPracy.set(wartosc); }

							/**
							 * Free-text ruling number with no format enforced here.
							 */
							private final StringProperty numerOrzeczenia = new SimpleStringProperty();
							public StringProperty numerOrzeczeniaProperty() { return numerOrzeczenia; }
							public String getNumerOrzeczenia() { return numerOrzeczenia.get(); }
							public void setNumerOrzeczenia(String wartosc) { numerOrzeczenia.set(wartosc); }

							/**
							 * Converted by AdapterDaty, which the package annotation sets for
							 * every LocalDate.
							 */
							private final ObjectProperty<LocalDate> dataOrzeczenia = new SimpleObjectProperty<>();
							public ObjectProperty<LocalDate> dataOrzeczeniaProperty() { return dataOrzeczenia; }
							public LocalDate getDataOrzeczenia() { return dataOrzeczenia.get(); }
							public void setDataOrzeczenia(LocalDate wartosc) { dataOrzeczenia.set(wartosc); }

							/**
							 * Stored independently of dataOrzeczenia, and no order between the two
							 * dates is checked here.
							 */
							private final ObjectProperty<LocalDate> terminKolejnegoBadania = new SimpleObjectProperty<>();
							public ObjectProperty<LocalDate> terminKolejnegoBadaniaProperty() { return terminKolejnegoBadania; }
							public LocalDate getTerminKolejnegoBadania() { return terminKolejnegoBadania.get(); }
							public void setTerminKolejnegoBadania(LocalDate wartosc) { terminKolejnegoBadania.set(wartosc); }

							/**
							 * Written as the chosen constant's code string, for example KRUS as 2.
							 */
							private final ObjectProperty<OrganWydajacy> organWydajacy = new SimpleObjectProperty<>();
							public ObjectProperty<OrganWydajacy> organWydajacyProperty() { return organWydajacy; }
							public OrganWydajacy getOrganWydajacy() { return organWydajacy.get(); }
							public void setOrganWydajacy(OrganWydajacy wartosc) { organWydajacy.set(wartosc); }

							/**
							 * Example: UMIARKOWANY is written as 2 and read back from 2.
							 */
							private final ObjectProperty<StopienNiepelnosprawnosci> stopienNiepeln = new SimpleObjectProperty<>();
							public ObjectProperty<StopienNiepelnosprawnosci> stopienNiepelnProperty() { return stopienNiepeln; }
							public StopienNiepelnosprawnosci getStopienNiepeln() { return stopienNiepeln.get(); }
							public void setStopienNiepeln(StopienNiepelnosprawnosci wartosc) { stopienNiepeln.set(wartosc); }

							/**
							 * Example: NIEZDOLNOSC_DO_PRACY is written as 5.
							 */
							private final ObjectProperty<ZaleceniaWZakresiePracy> wskazaniaDoPracy = new SimpleObjectProperty<>();
							public ObjectProperty<ZaleceniaWZakresiePracy> wskazaniaDoPracyProperty() { return wskazaniaDoPracy; }
							public ZaleceniaWZakresiePracy getWskazaniaDoPracy() { return wskazaniaDoPracy.get(); }
							public void setWskazaniaDoPracy(ZaleceniaWZakresiePracy wartosc) { wskazaniaDoPracy.set(wartosc); }

							private final StringProperty ograniczeniaFunkcjonalne = new SimpleStringProperty();
							public StringProperty ograniczeniaFunkcjonalneProperty() { return ograniczeniaFunkcjonalne; }
							public String getOgraniczeniaFunkcjonalne() { return ograniczeniaFunkcjonalne.get(); }
							public void setOgraniczeniaFunkcjonalne(String wartosc) { ograniczeniaFunkcjonalne.set(wartosc); }

							/**
							 * Example: a list of EPILEPSJA then CHOROBY_NEUROLOGICZNE marshals as
							 * two dysfunkcja elements, 06-E then 10-N.
							 */
							public static class Dysfunkcje {
								/**
								 * Duplicates are kept, since an observable array list accepts
								 * repeated values.
								 */
								private final ObservableList<RodzajDysfunkcji> dysfunkcja = FXCollections.observableArrayList();
								public ObservableList<RodzajDysfunkcji> dysfunkcjaProperty() { return dysfunkcja; }
								@XmlElement
								public ObservableList<RodzajDysfunkcji> getDysfunkcja() { return dysfunkcja; }
							}
						}
					}

					public static class Uzaleznienie {
						/**
						 * Example: HAZARD is written as 4.
						 */
						private final ObjectProperty<RodzajUzaleznienia> rodzaj = new SimpleObjectProperty<>();
						public ObjectProperty<RodzajUzaleznienia> rodzajProperty() { return rodzaj; }
						public RodzajUzaleznienia getRodzaj() { return rodzaj.get(); }
						public void setRodzaj(RodzajUzaleznienia wartosc) { rodzaj.set(wartosc); }

						/**
						 * A plain string, not a dictionary value, so any text is accepted.
						 */
						private final StringProperty stopien = new SimpleStringProperty();
						public StringProperty stopienProperty() { return stopien; }
						public String getStopien() { return stopien.get(); }
						public void setStopien(String wartosc) { stopien.set(wartosc); }

						/**
						 * Null when the XML has no treatment element. Otherwise it holds the yes
						 * and no branches.
						 */
						@Getter @Setter
						private CzyPodjetoLeczenie czyPodjetoLeczenie;

						private final StringProperty uwagi = new SimpleStringProperty();
						public StringProperty uwagiProperty() { return uwagi; }
						public String getUwagi() { return uwagi.get(); }
						public void setUwagi(String wartosc) { uwagi.set(wartosc); }

						/**
						 * Holds one branch per answer as separate properties, and this class lets
						 * either, both or neither be set.
						 */
						public static class CzyPodjetoLeczenie {
							/**
							 * Filled when treatment was taken, with when it happened and its
							 * result.
							 */
							private final ObjectProperty<Tak> tak = new SimpleObjectProperty<>();
							public ObjectProperty<Tak> takProperty() { return tak; }
							public Tak getTak() { return tak.get(); }
							public void setTak(Tak wartosc) { tak.set(wartosc); }

							/**
							 * Filled when treatment was not taken, with the reason.
							 */
							private final ObjectProperty<Nie> nie = new SimpleObjectProperty<>();
							public ObjectProperty<Nie> nieProperty() { return nie; }
							public Nie getNie() { return nie.get(); }
							public void setNie(Nie wartosc) { nie.set(wartosc); }

							public static class Tak {
								/**
								 * Converted by AdapterDaty like the other LocalDate fields of this
								 * package.
								 */
								private final ObjectProperty<LocalDate> kiedyLeczenie = new SimpleObjectProperty<>();
								public ObjectProperty<LocalDate> kiedyLeczenieProperty() { return kiedyLeczenie; }
								public LocalDate getKiedyLeczenie() { return kiedyLeczenie.get(); }
								public void setKiedyLeczenie(LocalDate wartosc) { kiedyLeczenie.set(wartosc); }

								/**
								 * Example: NAWROT is written as 3.
								 */
								private final ObjectProperty<RezultatyLeczenia> rezultatyLeczenia = new SimpleObjectProperty<>();
								public ObjectProperty<RezultatyLeczenia> rezultatyLeczeniaProperty() { return rezultatyLeczenia; }
								public RezultatyLeczenia getRezultatyLeczenia() { return rezultatyLeczenia.get(); }
								public void setRezultatyLeczenia(RezultatyLeczenia wartosc) { rezultatyLeczenia.set(wartosc); }
							}

							public static class Nie {
								/**
								 * Example: BRAK_SKIEROWANIA is written as 3, and INNE as 5.
								 */
								private final ObjectProperty<PrzyczynyBrakuLeczenia> przyczynyBrakuLeczenia = new SimpleObjectProperty<>();
								public ObjectProperty<PrzyczynyBrakuLeczenia> przyczynyBrakuLeczeniaProperty() { return przyczynyBrakuLeczenia; }
								public PrzyczynyBrakuLeczenia getPrzyczynyBrakuLeczenia() { return przyczynyBrakuLeczenia.get(); }
								public void setPrzyczynyBrakuLeczenia(PrzyczynyBrakuLeczenia wartosc) { przyczynyBrakuLeczenia.set(wartosc); }
							}
						}
					}
				}
			}
		}
	}
}
