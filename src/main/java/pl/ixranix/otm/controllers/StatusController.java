/*
 * Keeps the status bar's left label showing the size of the repository catalogue and clears the
 * right one. The controller subscribes itself to the shared Guava EventBus after construction. It
 * refreshes on save, delete and synchronisation events, and once more when FXML calls initialize.
 */
package pl.ixranix.otm.controllers;

import static org.springframework.beans.factory.config.ConfigurableBeanFactory.SCOPE_PROTOTYPE;

import com.google.common.eventbus.EventBus;
import com.google.common.eventbus.Subscribe;

import javafx.fxml.FXML;
import javafx.scene.control.Label;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Controller;

import pl.ixranix.otm.beans.RepozytoriumWywiadow;
import pl.ixranix.otm.events.DeleteEvent;
import pl.ixranix.otm.events.SaveEvent;
import pl.ixranix.otm.events.SynchroEvent;

@Controller
@Scope(SCOPE_PROTOTYPE)
public class StatusController {

    @Autowired
    private RepozytoriumWywiadow repozytorium;

    @Autowired
    private EventBus bus;

    @FXML
    private Label lewy;

    @FXML
    private Label prawy;

    @PostConstruct
    public void register() {
        bus.register(this);
    }

    @PreDestroy
    public void unregister() {
        bus.unregister(this);
    }

    @FXML
    private void initialize() {
        odswiez();
    }

    /**
     * Guava's EventBus calls these handlers on the thread that posts the event, and each one
     * recomputes the count from the catalogue rather than reading anything from the event.
     */
    @Subscribe
    public void onSave(SaveEvent event) {
        odswiez();
    }

    @Subscribe
    public void onDelete(DeleteEvent event) {
        odswiez();
    }

    @Subscribe
    public void onSynchro(SynchroEvent event) {
        odswiez();
    }

    private void odswiez() {
        lewy.setText("Liczba wywiadów: " + repozytorium.katalog().size());
        prawy.setText("");
    }
}
