/*
 * Shows the sale and gift lines of one promotional grouping as read-only rows and opens a chosen
 * line in FrmAgruPromModfLin. onCreate opens the database, empties TmpAP on a fresh start, loads
 * the lines and then wires the list and buttons. Both buttons leave through Salida, which closes
 * the database and its helper before finishing; Salir returns RESULT_CANCELED.
 */
package zalvilin.app;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import zalvilin.adapters.AdaptadorAgruProm;
import zalvilin.bbdd.GestorArt;
import zalvilin.bbdd.GestorBD;
import zalvilin.beans.AgruPromLin;

/**
 * Lineas de venta (V) y regalo (O) de una agrupacion promocional. Al pulsar una linea se abre
 * FrmAgruPromModfLin para repartir su cantidad; Aceptar devuelve el codigo de la agrupacion.
 */
public class FrmAgruPromLin extends Activity {

	private SQLiteDatabase db;
	private GestorBD myBDAdapter;
	private GestorArt gestorArt;

	private ArrayList<AgruPromLin> Lista_AgPromL = new ArrayList<AgruPromLin>();
	private AdaptadorAgruProm adapAgPromLin;

	private ListView lvLineas;
	private Button btnAceptar, btnSalir;
	private TextView tvTitulo;

	/**
	 * pcAgCod goes untrimmed into the extras it passes on, but trimmed into the title and the
	 * query parameter.
	 */
	private String pcAgCod, pcAgNom, pcTipoDoc, pcDocdoc;
	private int piTabNego;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.frm_agrupromlin);

		tvTitulo = (TextView) findViewById(R.id.tvTitulo);
		lvLineas = (ListView) findViewById(R.id.listView1);
		btnAceptar = (Button) findViewById(R.id.btnAceptar);
		btnSalir = (Button) findViewById(R.id.btnSalir);

		Bundle bundle = this.getIntent().getExtras();
		pcAgCod = bundle.getString("AgCod");
		piTabNego = bundle.getInt("tabnego");
		pcAgNom = bundle.getString("AgNom");
		pcTipoDoc = bundle.getString("TipoDoc");
		pcDocdoc = bundle.getString("Docdoc");

		// AgCod and AgNom must be present in the extras, since both are trimmed here.
		tvTitulo.setText(pcAgCod.trim() + " " + pcAgNom.trim());

		if (AbrirBD()) {
			// Opened for a grouping (not re-created): its distribution starts empty
			if (savedInstanceState == null) {
				db.delete("TmpAP", null, null);
			}
			// Runs on every creation, re-creation included, so the list is always rebuilt from the
			// table, never restored from saved state.
			CargarLineas();
		} else {
			Toast.makeText(this, "Error Abrir BD (FrmAgruPromLin)", Toast.LENGTH_SHORT).show();
		}

		// Wired even when the database could not be opened; the list then has no adapter.
		Eventos();
	}

	private void Eventos() {

		lvLineas.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adaptador, View view, int position, long id) {
				// The position indexes Lista_AgPromL directly, because the adapter is built on
				// this same list in the same order.
				AgruPromLin oLinea = Lista_AgPromL.get(position);

				// Started with startActivity, so nothing comes back here; the line is identified
				// by grouping code, line number and trimmed line type.
				Intent intent = new Intent(FrmAgruPromLin.this, FrmAgruPromModfLin.class);
				intent.putExtra("AgCod", pcAgCod);
				intent.putExtra("tabnego", piTabNego);
				intent.putExtra("lin", oLinea.getiLinea());
				intent.putExtra("tipo", oLinea.getcTipoLinea().trim());
				startActivity(intent);
			}
		});

		btnAceptar.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent data = new Intent();
				data.putExtra("AgCod", pcAgCod);
				setResult(RESULT_OK, data);
				Salida();
			}
		});

		btnSalir.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setResult(RESULT_CANCELED);
				Salida();
			}
		});
	}

	// Lineas V y O de la agrupacion, primero las ventas
	private void CargarLineas() {
		try {
			// TRIM on both columns lets padded stored values match the trimmed code and the single
			// letters; ORDER BY type DESC puts V before O, then sorts by line and subline within
			// each type.
			String pcSql = "SELECT * FROM AGPROMOSLINS WHERE TRIM(FCAGPLSAGRUPACION) = ?"
					+ " AND TRIM(FCAGPLSTIPOLINEA) IN ('V', 'O')"
					+ " ORDER BY FCAGPLSTIPOLINEA DESC, FIAGPLSLINEA, FIAGPLSSUBLINEA";
			Cursor cur = db.rawQuery(pcSql, new String[] { pcAgCod.trim() });

			if (cur.moveToFirst()) {
				do {
					// As this loop uses them, column 2 is the line type, 3 the line number, 5 the
					// item type, 6 the code and 7 the presentation.
					String pcTipoItem = cur.getString(5).trim();
					String pcTexto = (cur.getString(2).trim().equals("V") ? "VENTA" : "REGALO")
							+ " linea " + cur.getInt(3) + ": " + pcTipoItem;
					// Only ART items get a description, looked up by code and presentation; every
					// other item type carries an empty one.
					String pcDes = pcTipoItem.equals("ART") ? gestorArt.leeDescripcion(cur.getString(6), cur.getInt(7)) : "";

					Lista_AgPromL.add(new AgruPromLin(cur.getInt(0), cur.getString(1),
							cur.getString(2), cur.getInt(3), cur.getInt(4), pcTexto,
							cur.getString(6), cur.getInt(7), cur.getString(8), cur.getFloat(9),
							cur.getFloat(10), pcDes, ""));
				} while (cur.moveToNext());
			}
			cur.close();

			// plInfo true selects the read-only info rows.
			adapAgPromLin = new AdaptadorAgruProm(this, Lista_AgPromL, true, "", "");
			lvLineas.setAdapter(adapAgPromLin);
		} catch (Exception ex) {
			// Rows added before the error stay in the list, but no adapter is set, so nothing is
			// shown.
			Toast.makeText(this, ex.getMessage(), Toast.LENGTH_LONG).show();
		}
	}

	private void Salida() {
		if (db != null) {
			db.close();
		}
		myBDAdapter.close();

		finish();
	}

	public boolean AbrirBD() {
		try {
			myBDAdapter = new GestorBD(this);
			db = myBDAdapter.getWritableDatabase();
			gestorArt = new GestorArt(db);
			return true;
		} catch (Exception ex) {
			Toast.makeText(this, ex.getMessage(), Toast.LENGTH_LONG).show();
			return false;
		}
	}
}
